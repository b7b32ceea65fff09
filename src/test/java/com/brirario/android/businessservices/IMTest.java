/*
 * Tests how the app reacts to instant messages sent to the logged-in staff member through the stub
 * server under Robolectric: video calls, their cancels, assigned orders, account removal and a
 * login elsewhere. Each test starts the app logged in and sends a message. It then polls with
 * waitUntil until the effect shows: a started call screen, an alert, a pending call kept as JSON
 * in UrlConfig.rtcBackgroundData, an order dialog, or the login screen. Finished screens are
 * closed first, so the app's idea of foreground and background follows the top activity.
 */
package com.brirario.android.businessservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brirario.android.businessservices.base.BaseApplication;
import com.brirario.android.businessservices.mvp.model.RtcVideoBackgroundBean;
import com.brirario.android.businessservices.net.ParamsKey;
import com.brirario.android.businessservices.net.UrlConfig;
import com.brirario.android.businessservices.ui.activity.MainActivity;
import com.brirario.android.businessservices.ui.activity.SplashActivity;
import com.brirario.android.businessservices.ui.activity.login.LoginActivity;
import com.brirario.android.businessservices.ui.activity.workorder.RtcVideoCallActivity;
import com.brirario.android.businessservices.ui.dialog.ServiceOrderDialog;
import com.brirario.android.businessservices.utils.GsonUtil;
import com.brirario.android.businessservices.utils.SpUtil;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StubHttp;

/** The app is started as on a later run: consent is stored before it starts, so it sets IM up. */
@Config(application = AppTestBase.ConsentedApp.class)
public class IMTest extends AppTestBase {
    /** A login is stored too. */
    public static class LoggedInApp extends ConsentedApp {
        @Override
        public void onCreate() {
            // SpUtil is set up and filled before super.onCreate, so the application's startup
            // already finds the login flag and STAFF's third id.
            SpUtil.init(this);
            SpUtil.setLogin(true);
            SpUtil.setMemberThirdId(STAFF);
            super.onCreate();
        }
    }

    /** The ringtone files play as a one-second sound. */
    @Before
    public void playSounds() {
        // Each data source gets a 1000 ms duration and no preparation delay, so the ringtone
        // players the call code creates can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void videoCallInForegroundOpensCallScreenAndLaterCallerGetsBusy() throws Exception {
        startLoggedIn();
        destroyFinished();
        // This call's time is 61 s in the past, just outside one minute, so it must open nothing;
        // the next call is current.
        send("cust0001", "AgoraCallType", "VideoCall", "room", "old", "time", System.currentTimeMillis() - 61000);
        send("cust0001", "AgoraCallType", "VideoCall", "room", "r1");
        waitUntil("call screen", () -> peekStarted() != null);
        // getNextStartedActivity takes the intent off the queue, so the peek that follows shows
        // whether the stale call queued a second one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNull("a call older than a minute opens nothing", peekStarted());
        assertCallScreen(intent, "r1", "cust0001");
        // With the call screen running, the app is in a call; clearing the queue leaves only what
        // the second caller causes for the final null check.
        launch(RtcVideoCallActivity.class, intent);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        send("cust0002", "AgoraCallType", "VideoCall", "room", "r2");
        List<Map<String, Object>> replies = new ArrayList<>();
        // addAll collects whatever read returns on each poll, and the condition holds once at
        // least one reply has been collected.
        waitUntil("busy reply", () -> replies.addAll(read("cust0002")) || !replies.isEmpty());
        // The second caller is answered busy for its own room, r2, and no call screen is started
        // for it.
        assertEquals("VideoBusy", attrs(replies.get(0)).get("AgoraCallType"));
        assertEquals("r2", attrs(replies.get(0)).get("room"));
        assertNull(peekStarted());
    }

    @Test
    public void videoCallInBackgroundShowsAlertAndAnswerOpensCall() throws Exception {
        // Pausing and stopping the main screen puts the app in the background, where a call raises
        // an alert rather than opening the call screen.
        goToBackground(startLoggedIn());
        send("cust0001", "AgoraCallType", "VideoCall", "room", "r1");
        waitUntil("video call alert", () -> alert() != null);
        assertEquals("去接听", alert().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Tapping the positive button starts the call screen for room r1 and caller cust0001.
        click(alert().getButton(DialogInterface.BUTTON_POSITIVE));
        assertCallScreen(peekStarted(), "r1", "cust0001");
    }

    @Test
    public void videoCallOnLockedScreenIsKeptPendingUntilTheCallerCancels() throws Exception {
        startLoggedIn();
        destroyFinished();
        // With the keyguard locked, the call is only stored as pending: no screen and no alert.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        send("cust0001", "AgoraCallType", "VideoCall", "room", "r1");
        waitUntil("pending call", () -> !UrlConfig.rtcBackgroundData.isEmpty());
        assertPending("r1", "cust0001");
        assertNull(peekStarted());
        assertNull(alert());
        // The cancel comes from the same caller for the same room, and it empties the pending
        // call.
        send("cust0001", "AgoraCallType", "VideoCancel", "room", "r1");
        waitUntil("pending call cleared", () -> UrlConfig.rtcBackgroundData.isEmpty());
    }

    @Test
    public void pendingCallOpensWhenTheUserComesBack() throws Exception {
        MainActivity main = startLoggedIn();
        destroyFinished();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        send("cust0001", "AgoraCallType", "VideoCall", "room", "r1");
        waitUntil("pending call", () -> !UrlConfig.rtcBackgroundData.isEmpty());
        // Unlocking and resuming the main screen makes it start the stored call and set
        // rtcBackgroundData back to "".
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class)).setKeyguardLocked(false);
        resume(main);
        assertCallScreen(peekStarted(), "r1", "cust0001");
        assertEquals("", UrlConfig.rtcBackgroundData);
    }

    @Test
    public void cancelByAnotherCallerClosesAlertButKeepsPendingCall() throws Exception {
        goToBackground(startLoggedIn());
        send("cust0001", "AgoraCallType", "VideoCall", "room", "r1");
        waitUntil("video call alert", () -> alert() != null);
        AlertDialog call = alert();
        // The cancel comes from a different caller for a different room: it dismisses the showing
        // alert, but r1 stays pending.
        send("cust0002", "AgoraCallType", "VideoCancel", "room", "r2");
        waitUntil("alert closed", () -> !call.isShowing());
        assertPending("r1", "cust0001");
    }

    @Test
    public void assignedOrderShowsDialogAndServiceConfirmsIt() throws Exception {
        MainActivity main = startLoggedIn();
        destroyFinished();
        // The member has no picture, so the message carries none.
        StubHttp.post("im/assign", StubHttp.map("orderGuid", "ord-0001"));
        // Posting to im/assign makes the server send the assignment, and the main screen shows its
        // details in a ServiceOrderDialog.
        waitUntil("order dialog", () -> dialog(main, "serviceOrderDialog") != null);
        ServiceOrderDialog order = dialog(main, "serviceOrderDialog");
        assertEquals("公证办理", text(order.getView(), R.id.tvOrderTitle));
        assertEquals("张华(13900000002)", text(order.getView(), R.id.tvUserNameAndMobile));
        assertEquals("ZD-320102-0002", text(order.getView(), R.id.tvDeviceNumber));
        assertEquals("锁金村街道服务点", text(order.getView(), R.id.tvDeviceName));
        // Tapping tvService changes the order's state in the server store, which orderState polls.
        click(order.getView().findViewById(R.id.tvService));
        waitUntil("order in service", () -> "待服务".equals(orderState("ord-0001")));
    }

    @Test
    public void removedAccountIsLoggedOut() throws Exception {
        startLoggedIn();
        destroyFinished();
        // Removing STAFF sends the app to the login screen with the user_removed toast and clears
        // the stored login and third id.
        StubHttp.post("im/remove", StubHttp.map("user", STAFF));
        waitUntil("login screen", () -> peekStarted() != null);
        next(LoginActivity.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.user_removed), ShadowToast.getTextOfLatestToast());
        assertFalse(SpUtil.getLogin());
        assertEquals("", SpUtil.getMemberThirdId());
    }

    @Test
    @Config(application = LoggedInApp.class)
    public void storedLoginLogsInToImAtStartAndLoginElsewhereLogsOut() throws Exception {
        // LoggedInApp stores a login, so the splash screen goes to the main screen after 1000 ms
        // and the app logs in to IM at start.
        launch(SplashActivity.class, null);
        advance(1000);
        next(MainActivity.class);
        // A second IM login by the same user counts as a login on another device and logs this one
        // out.
        StubHttp.post("im/login", StubHttp.map("user", STAFF, "pwd", "000000"));
        waitUntil("login screen", () -> peekStarted() != null);
        next(LoginActivity.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.user_login_another_device), ShadowToast.getTextOfLatestToast());
        assertFalse(SpUtil.getLogin());
    }

    private static String text(View root, int id) {
        // The view with this id must be a TextView, or the cast throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String orderState(String guid) {
        // Scans the server store's "orders" array and returns the state of the first order with
        // this guid, or null if none matches.
        for (JsonElement o : server.store.data.getAsJsonArray("orders")) {
            if (guid.equals(o.getAsJsonObject().get("orderGuid").getAsString())) {
                return o.getAsJsonObject().get("orderState").getAsString();
            }
        }
        return null;
    }

    private void assertCallScreen(Intent intent, String room, String caller) {
        // The intent must start RtcVideoCallActivity and carry the room as channelName and the
        // caller as memberThirdId.
        assertEquals(RtcVideoCallActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(room, intent.getStringExtra(ParamsKey.channelName));
        assertEquals(caller, intent.getStringExtra(ParamsKey.memberThirdId));
    }

    private void assertPending(String room, String caller) {
        // Parses the pending call with the app's own Gson, as the app stores it.
        RtcVideoBackgroundBean pending = GsonUtil.buildGson().fromJson(UrlConfig.rtcBackgroundData, RtcVideoBackgroundBean.class);
        assertEquals(room, pending.getChannelName());
        assertEquals(caller, pending.getMemberThirdId());
    }

    /** Closes the finished screens and stops the rest, as when the user leaves the app. */
    private void goToBackground(Activity top) {
        // Finished screens are closed first, so the stopped top screen is what decides that the
        // app is in the background.
        destroyFinished();
        controller(top).pause().stop();
    }

    private void destroyFinished() {
        // Iterates over a copy, so closing an activity cannot disturb the loop even if it changes
        // the store.
        for (Activity activity : new ArrayList<>(BaseApplication.getAppContext().getStore())) {
            if (activity.isFinishing()) {
                controller(activity).close();
            }
        }
    }

    private Intent peekStarted() {
        // Peeks only, leaving the intent queued for a later getNextStartedActivity.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    private AlertDialog alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed dialog reads as null, so waiting for alert() != null does not match an old
        // alert.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** A member's phone sends the staff member a message with these attributes (and "time" if given). */}
