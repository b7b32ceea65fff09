package com.brirario.android.businessservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brirario.android.businessservices.base.BaseApplication;
import com.brirario.android.businessservices.listener.OnSingleClickListener;
import com.brirario.android.businessservices.net.UrlConfig;
import com.brirario.android.businessservices.ui.activity.MainActivity;
import com.brirario.android.businessservices.ui.activity.SplashActivity;
import com.brirario.android.businessservices.ui.activity.login.LoginActivity;
import com.brirario.android.businessservices.utils.SpUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import server.StubServer;
import standin.StubHttp;

/**
 * Runs the app under Robolectric against the stub server, started in-process with fresh data for
 * each test on one port (the app's Api keeps its base URL for the JVM's life).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String MOBILE = "13800000001";
    protected static final String PASSWORD = "Abc123456";
    /** The seeded staff member's IM id. */
    protected static final String STAFF = "staff0001";
    private static int port;
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(port);
        port = server.getPort();
        System.setProperty("api.base", "http://127.0.0.1:" + port + "/");
    }

    /** The app as started on a later run: consent is stored before it starts, so it sets IM up. */
    public static class ConsentedApp extends BaseApplication {
        @Override
        public void onCreate() {
            SpUtil.init(this);
            SpUtil.setPrivacyAgreement(true);
            super.onCreate();
        }
    }

    /** Closes every screen, so that no screen's subscriptions outlive the test, and resets the call state. */
    @After
    public void closeApp() {
        for (Activity activity : new ArrayList<>(BaseApplication.getAppContext().getStore())) {
            if (controller(activity) != null) {
                controller(activity).close();
            }
        }
        UrlConfig.OrderGuid = "";
        UrlConfig.isAppBackground = false;
        UrlConfig.rtcBackgroundData = "";
        UrlConfig.currentActivityName = "";
    }

    @After
    public void stopServer() {
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        server.stop();
    }

    /** Starts the app with consent already given, to the main screen. */
    protected MainActivity startHome() {
        SpUtil.setPrivacyAgreement(true);
        launch(SplashActivity.class, null);
        advance(1000);
        return next(MainActivity.class);
    }

    /** Logs the seeded staff member in on the login screen, agreeing to the terms. */
    protected void logIn(LoginActivity login) {
        type(login.findViewById(R.id.etPhone), MOBILE);
        type(login.findViewById(R.id.etPassword), PASSWORD);
        click(login.findViewById(R.id.llAgreeService));
        click(login.findViewById(R.id.tvLogin));
        waitUntil("login", login::isFinishing);
    }

    /** Starts the app with consent already given and logs the seeded staff member in through the login screen. */
    protected MainActivity startLoggedIn() {
        MainActivity main = startHome();
        LoginActivity.launcher(main);
        logIn(next(LoginActivity.class));
        return main;
    }

    /** A member's phone sends the logged-in staff member a chat message; a "time" among the attributes sets its time. */
    protected void send(String from, Object... attrs) throws Exception {
        Map<String, Object> a = StubHttp.map(attrs);
        Object time = a.remove("time");
        StubHttp.post("im/send", StubHttp.map("from", from, "to", STAFF, "text", "", "attrs", a, "time", time));
    }

    /** The chat messages the app sent the user since the last read. */
    @SuppressWarnings("unchecked")
    protected List<Map<String, Object>> read(String user) throws Exception {
        return (List<Map<String, Object>>) StubHttp.post("im/read", StubHttp.map("user", user)).get("messages");
    }

    @SuppressWarnings("unchecked")
    protected static Map<String, Object> attrs(Map<String, Object> message) {
        return (Map<String, Object>) message.get("attrs");
    }

    /** Runs the main looper's due tasks, then waits in real time for the app's threads, until the condition holds. */
    protected void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    /** Moves the main looper's clock on, running what falls due. */
    protected void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected <A extends Activity> A launch(Class<A> cls, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** The controller of an activity started by launch or next, to move it through its lifecycle. */
    protected ActivityController<?> controller(Activity activity) {
        return controllers.get(activity);
    }

    /** Pauses and resumes an activity, as when a screen started over it closes. */
    protected void resume(Activity activity) {
        controllers.get(activity).pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the app last asked for, as the system would, after checking its class. */
    @SuppressWarnings("unchecked")
    protected <A extends Activity> A next(Class<A> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started; expected " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return launch(cls, intent);
    }

    /** A user's tap; taps in a test stand for ones seconds apart, so OnSingleClickListener's 2.2 s repeat guard is cleared. */
    protected static void click(View view) {
        View.OnClickListener listener = shadowOf(view).getOnClickListener();
        if (listener instanceof OnSingleClickListener) {
            try {
                Field last = OnSingleClickListener.class.getDeclaredField("lastClikTIme");
                last.setAccessible(true);
                last.set(listener, 0L);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void type(TextView view, String text) {
        view.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    protected <D extends DialogFragment> D dialog(FragmentActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                && ((DialogFragment) fragment).getDialog().isShowing() ? (D) fragment : null;
    }
}
