/*
 * Checks the background service that reports a logged-in staff member's online time to the test
 * server. Each test resumes the main screen, builds the service from the intent the app queued,
 * and polls onlineSeconds on the first staff record in the server's store. One test also checks
 * that a report failing while the server is down reaches no RxJava error handler, and that the
 * service is stopped once every screen is closed. The After hook destroys any service that was
 * built and resets the RxJava hooks, so a replaced error handler does not carry over into other
 * tests.
 */
package com.brirario.android.businessservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.brirario.android.businessservices.base.BaseApplication;
import com.brirario.android.businessservices.service.OnLineService;
import com.brirario.android.businessservices.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.plugins.RxJavaPlugins;

public class OnlineTimeTest extends AppTestBase {
    /**
     * Set by startedService and read by the After hook; it stays null when a test never reaches
     * the service.
     */
    private ServiceController<OnLineService> service;

    @After
    public void destroyService() {
        if (service != null) {
            service.destroy();
        }
        RxJavaPlugins.reset();
    }

    /** Creates the service the app last started, as the system would, and lists it as running. */
    private OnLineService startedService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull("no service started", intent);
        assertEquals(OnLineService.class.getName(), intent.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1, driving onStartCommand as a system
        // start would.
        service = Robolectric.buildService(OnLineService.class, intent).create().startCommand(0, 1);
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = intent.getComponent();
        // Registering the component with the shadow ActivityManager makes getRunningServices
        // report it, so the app's own queries see it as running.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
        return service.get();
    }

    private long onlineSeconds() {
        // Read under the store's lock, the same lock the tests hold when they edit the store while
        // the server may be answering.
        synchronized (server.store) {
            return server.store.data.getAsJsonArray("staff").get(0).getAsJsonObject().get("onlineSeconds").getAsLong();
        }
    }

    @Test
    public void reportsOnlineTimeAndStopsWithTheLastScreen() {
        long before = onlineSeconds();
        MainActivity main = startLoggedIn();
        resume(main);
        OnLineService online = startedService();
        assertNotNull("foreground notification", shadowOf(online).getLastForegroundNotification());
        waitUntil("online time reported", () -> onlineSeconds() > before);
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // From here on, any error RxJava cannot deliver is collected in this list rather than
        // passed to the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(crashes::add);
        server.stop();
        long down = System.currentTimeMillis();
        // Waits more than six seconds of wall time so that at least one report falls due while the
        // server is stopped.
        waitUntil("a report fails", () -> System.currentTimeMillis() - down > 6000);
        assertTrue("a failed report is no crash: " + crashes, crashes.isEmpty());

        // The activities are copied to a new list first, because finishing and destroying an
        // activity can take it out of the app's store while the loop is still running.
        for (Activity activity : new ArrayList<>(BaseApplication.getAppContext().getStore())) {
            activity.finish();
            controller(activity).pause().stop().destroy();
        }
        // With no screens left, the app must have asked to stop the service; this is read from the
        // stopped-service queue.
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertNotNull("service stopped with the last screen", stopped);
        assertEquals(OnLineService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void noReportWhileOrderTakingIsOff() {
        synchronized (server.store) {
            // Turning order taking off on the server for the first staff record means the test
            // expects no time to be added until the switch turns it back on.
            server.store.data.getAsJsonArray("staff").get(0).getAsJsonObject().addProperty("orderTakingState", "禁用");
        }
        long before = onlineSeconds();
        MainActivity main = startLoggedIn();
        resume(main);
        startedService();
        long created = System.currentTimeMillis();
        waitUntil("a report falls due", () -> System.currentTimeMillis() - created > 6000);
        assertEquals(before, onlineSeconds());

        // Toggling the switch turns order taking back on, after which a report is expected within
        // the wait.
        click(main.findViewById(R.id.ivSwitch));
        waitUntil("online time reported once order taking is on", () -> onlineSeconds() > before);
    }
}
