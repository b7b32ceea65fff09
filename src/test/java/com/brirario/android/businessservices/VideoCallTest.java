/*
 * Drives incoming video calls end to end while the stub plays the remote member. ring clears
 * finished screens, sends the IM call message a caller would send, opens the call screen and
 * rebinds b to its views. StubHttp's rtc endpoints then let the member enter the channel, mute,
 * and report channel events through lastEvent. Tests check layouts, audio mode, toasts and the IM
 * messages sent back to the member through read(MEMBER). silent decides whether the media player
 * can find a ringtone.
 */
package com.brirario.android.businessservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.brirario.android.businessservices.base.BaseApplication;
import com.brirario.android.businessservices.databinding.ActivityRtcVideoCallBinding;
import com.brirario.android.businessservices.databinding.ActivityRtcVideoCallBindingImpl;
import com.brirario.android.businessservices.net.UrlConfig;
import com.brirario.android.businessservices.ui.activity.workorder.RtcVideoCallActivity;
import com.brirario.android.businessservices.utils.SpUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StubHttp;

/** The app is started with consent stored, so it sets IM up. */
@Config(application = AppTestBase.ConsentedApp.class)
public class VideoCallTest extends AppTestBase {
    /**
     * The caller's IM account; MEMBER_UID is the uid the stub uses for the same member in channel
     * r1.
     */
    private static final String MEMBER = "cust0001";
    private static final int MEMBER_UID = 1001;
    /**
     * Rebuilt by each ring over the newest call screen, so it always refers to the current call's
     * views.
     */
    private ActivityRtcVideoCallBinding b;
    /** The phone has no ringtone: the player knows no sound. */
    private boolean silent;

    @Test
    public void callFromRingToAnswerToMemberJoiningAndHangingUp() throws Exception {
        UrlConfig.OrderGuid = "ord-0001";
        startLoggedIn();
        RtcVideoCallActivity call = ring(false);
        click(((DialogFragment) dialog(call, "requst_call_permission_title")).getDialog().findViewById(R.id.tvConfirm));
        ShadowActivity.PermissionsRequest request = shadowOf(call).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        call.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The local preview view is added only once the call has its token, so a child in the
        // container marks setup as done.
        waitUntil("token and local preview", () -> b.localVideoViewContainer.getChildCount() > 0);
        assertTrue(shown(b.rlOutgoingIncomingCall));
        AudioManager audio = call.getSystemService(AudioManager.class);
        // The call rings in ringtone mode, and answering returns audio to normal mode.
        assertEquals("ringing", AudioManager.MODE_RINGTONE, audio.getMode());
        assertEquals("玄武区公共法律服务中心", b.tvDeviceTitle.getText().toString());
        assertEquals("锁金村街道服务点", b.tvDeviceSubTitle.getText().toString());

        click(b.llAnswer);
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        // Answering sends the member a message whose ShowType attribute is VideoOperation.
        assertEquals("VideoOperation", attrs(read(MEMBER).get(0)).get("ShowType"));
        // The stub member joins channel r1, which moves the screen to the in-progress video layout
        // and starts the timer.
        StubHttp.post("rtc/enter", StubHttp.map("channel", "r1", "uid", MEMBER_UID));
        waitUntil("call time counting", () -> shown(b.rlVideoCallInprogress)
                && !"00:00".equals(b.tvVideoCallInprogressStateCallTime.getText().toString()));

        click(b.llSwitchVoice);
        assertTrue(shown(b.rlVoiceCallInprogress));
        // lastEvent returns the newest channel event: voice mode reports muted as true and video
        // mode reports false.
        assertEquals(true, lastEvent().get("muted"));
        click(b.llSwitchVideo);
        assertTrue(shown(b.rlVideoCallInprogress));
        assertEquals(false, lastEvent().get("muted"));
        // When the member mutes, the screen switches to the voice layout on its own.
        StubHttp.post("rtc/mute", StubHttp.map("channel", "r1", "uid", MEMBER_UID, "muted", true));
        waitUntil("member muted: voice", () -> shown(b.rlVoiceCallInprogress));

        click(b.llVoiceCallInprogressStateHangup);
        click(((DialogFragment) dialog(call, "confirmEndCall")).getDialog().findViewById(R.id.tvConfirm));
        assertTrue(call.isFinishing());
        assertEquals("offline", lastEvent().get("type"));
        // ring reads the member's messages first, so this read counts only messages sent during
        // this call.
        assertTrue("no reject once connected", read(MEMBER).isEmpty());
    }

    @Test
    public void callThatNeverConnectedTellsTheCallerVideoReject() throws Exception {
        startLoggedIn();
        RtcVideoCallActivity call = ring(false);
        click(((DialogFragment) dialog(call, "requst_call_permission_title")).getDialog().findViewById(R.id.tvCancel));
        // Cancelling the permission explanation ends the call and, since it never connected, sends
        // the caller a reject.
        assertTrue("declining the permission explanation ends the call", call.isFinishing());
        assertRejected();

        call = ring(true);
        waitUntil("token and local preview", () -> b.localVideoViewContainer.getChildCount() > 0);
        click(b.llHangup);
        click(((DialogFragment) dialog(call, "confirmEndCall")).getDialog().findViewById(R.id.tvConfirm));
        assertTrue(call.isFinishing());
        assertRejected();
        // Destroying the screen has to re-enable the keyguard lock that the ringing call turned
        // off.
        controller(call).pause().stop().destroy();
        assertTrue("keyguard back on", shadowOf(call.getSystemService(KeyguardManager.class).newKeyguardLock("")).isEnabled());
    }

    @Test
    public void callerEndsTheCallButBusyIsIgnoredOnceConnected() throws Exception {
        startLoggedIn();
        RtcVideoCallActivity call = ring(true);
        // A reject from another caller is ignored, while busy from the actual caller closes the
        // ringing call with the busy toast.
        send("cust0002", "AgoraCallType", "VideoReject");
        send(MEMBER, "AgoraCallType", "VideoBusy");
        waitUntil("busy closes a ringing call", call::isFinishing);
        assertFalse("another caller's reject is ignored", ShadowToast.showedToast(call.getString(R.string.the_other_party_has_refused_to)));
        assertEquals(call.getString(R.string.video_call_user_busy), ShadowToast.getTextOfLatestToast());

        call = ring(true);
        waitUntil("token and local preview", () -> b.localVideoViewContainer.getChildCount() > 0);
        click(b.llAnswer);
        StubHttp.post("rtc/enter", StubHttp.map("channel", "r1", "uid", MEMBER_UID));
        waitUntil("in call", () -> shown(b.rlVideoCallInprogress));
        // Once connected, busy is ignored and cancel ends the call with the hang-up toast.
        send(MEMBER, "AgoraCallType", "VideoBusy");
        send(MEMBER, "AgoraCallType", "VideoCancel");
        waitUntil("cancel closes", call::isFinishing);
        assertFalse(ShadowToast.showedToast(call.getString(R.string.video_call_user_busy)));
        assertEquals(call.getString(R.string.The_other_is_hang_up), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chatMessageTurningVideoOffSwitchesToVoiceAfterANewCallIntent() throws Exception {
        startLoggedIn();
        RtcVideoCallActivity call = ring(true);
        // The same call intent is delivered again before the chat message, so the switch to voice
        // is checked after newIntent.
        controller(call).newIntent(call.getIntent());
        send(MEMBER, "business_order", true, "video_open_or_close", "1");
        waitUntil("voice layout", () -> shown(b.rlVoiceCallInprogress));
    }

    @Test
    public void phoneWithoutRingtoneStillShowsTheCall() throws Exception {
        startLoggedIn();
        // Set before ring, because the media provider that ring installs reads silent when the
        // player asks for media info.
        silent = true;
        ring(true);
        waitUntil("token and local preview", () -> b.localVideoViewContainer.getChildCount() > 0);
        assertTrue(shown(b.rlOutgoingIncomingCall));
    }

    /** The member calls the logged-in staff member (screens left over from before closed) and the call screen opens. */
    private RtcVideoCallActivity ring(boolean granted) throws Exception {
        // Iterates over a copy so that destroying activities cannot disturb the store while it is
        // being read; only screens already finishing are destroyed.
        for (Activity activity : new ArrayList<>(BaseApplication.getAppContext().getStore())) {
            if (activity.isFinishing()) {
                controller(activity).pause().stop().destroy();
            }
        }
        // The result is discarded, so messages left from earlier calls are not counted by later
        // reads.
        read(MEMBER);
        ShadowToast.reset();
        // When silent, the provider returns null, so the player has no media info for the
        // ringtone.
        ShadowMediaPlayer.setMediaInfoProvider(source -> silent ? null : new ShadowMediaPlayer.MediaInfo());
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        }
        send(MEMBER, "AgoraCallType", "VideoCall", "room", "r1");
        // Peeking leaves the intent queued, so next below can still pick up the call screen.
        waitUntil("call screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        RtcVideoCallActivity call = next(RtcVideoCallActivity.class);
        // The binding is built over the decor view with no component.
        b = new ActivityRtcVideoCallBindingImpl(null, call.getWindow().getDecorView());
        return call;
    }

    private void assertRejected() throws Exception {
        List<Map<String, Object>> messages = read(MEMBER);
        // Exactly one message is allowed, and it must be a VideoReject for room r1.
        assertEquals("one reject", 1, messages.size());
        for (Map<String, Object> m : messages) {
            assertEquals("VideoReject", attrs(m).get("AgoraCallType"));
            assertEquals("r1", attrs(m).get("room"));
        }
    }

    private static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> lastEvent() throws Exception {
        // Polls channel r1 as the member and takes the last entry of its events list, which fails
        // if that list is empty.
        List<Object> events = (List<Object>) StubHttp.post("rtc/poll", StubHttp.map("channel", "r1", "uid", MEMBER_UID)).get("events");
        return (Map<String, Object>) events.get(events.size() - 1);
    }
}
