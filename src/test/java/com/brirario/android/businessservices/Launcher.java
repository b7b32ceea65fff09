/*
 * Runs the app interactively under Robolectric. main runs the single test through JUnit, which
 * gives it the Android environment; the test starts the splash screen and then loops through
 * settle, print and reading a command. settle stands in for the system: it moves the looper and
 * real time forward, starts the activities and services the app asked for, answers permission
 * requests and other apps' intents, and pops finished screens. The stack of controllers it keeps
 * has the shown screen on top. print rebuilds controls from that top screen, so a typed number
 * always refers to the screen printed last.
 */
package com.brirario.android.businessservices;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brirario.android.businessservices.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The README's start command: boots the manifest's Application and launcher activity under
 * Robolectric, as a phone would, against the server that -Dapi.base names, and prints each screen
 * it reaches: the activity, its dialogs, its texts, numbered controls and the latest toast (stack
 * traces go to target/launcher-errors.log).
 * Type a control's number to tap it, "N text" to type into field N, "b" for Back, Enter to wait, "q" to quit.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /**
     * Top is the screen in front; the ones below have been paused and stopped when a new screen
     * was pushed.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * A control's index here is the number printed beside it; print clears and refills the list.
     */
    private final List<View> controls = new ArrayList<>();
    /**
     * A toast is printed only when its text differs from the one seen before, so one toast is not
     * repeated on every screen.
     */
    private String lastToast;
    /**
     * getLastRequestedPermission keeps returning the same request, so comparing by identity
     * answers each request once.
     */
    private ShadowActivity.PermissionsRequest handledRequest;
    /**
     * One controller per service class, so a repeated start gets another startCommand on the same
     * instance rather than a new service.
     */
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();

    public static void main(String[] args) throws Exception {
        // The app's and libraries' stack traces go to a file, so that the screens stay readable.
        System.setErr(new PrintStream(new FileOutputStream("target/launcher-errors.log"), true));
        // runClasses runs run() under RobolectricTestRunner; each failure's trace is printed, and
        // the exit code is 0 only when the run passed.
        Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // The phone has a ringtone (else the call screen gets none).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // setup takes the splash screen through create, start and resume, as the launcher would.
        stack.push(Robolectric.buildActivity(SplashActivity.class).setup());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        while (true) {
            settle();
            if (stack.isEmpty()) {
                System.out.println("(the app has closed)");
                return;
            }
            print();
            System.out.print("> ");
            String line = in.readLine();
            // readLine returns null at the end of input, which quits like "q".
            if (line == null || line.trim().equals("q")) {
                return;
            }
            line = line.trim();
            if (line.equals("b")) {
                stack.peek().get().onBackPressed();
            } else if (line.matches("\\d+( .*)?") && Integer.parseInt(line.split(" ")[0]) < controls.size()) {
                String[] parts = line.split(" ", 2);
                View view = controls.get(Integer.parseInt(parts[0]));
                if (parts.length > 1) {
                    ((TextView) view).setText(parts[1]);
                } else {
                    view.performClick();
                }
            } else if (!line.isEmpty()) {
                System.out.println("no such control");
            }
        }
    }

    /** Lets about a second and a half pass on the app's clock and in real time, following started and finished activities. */
    private void settle() throws Exception {
        // 15 steps of 100 ms give 1.5 s on the app's clock; the real sleep lets work on other
        // threads, such as network calls, progress meanwhile.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            // At most one started activity is handled per step; any others wait for the next step.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                next = null; // the permission dialog, answered below
            }
            // An intent with no component is addressed to another app, so it is reported and the
            // user's return to the current screen is acted out.
            if (next != null && next.getComponent() == null) {
                // Another app's screen: the installer, the dialler, the settings.
                System.out.println("  (system) opens " + next.getAction() + " " + next.getData());
                if (Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(next.getAction())) {
                    // The user allows this app to install apps there.
                    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
                }
                // The user comes back from it.
                if (!stack.isEmpty()) {
                    // The full pause, stop, restart and resume cycle is what the screen goes
                    // through when the user leaves it and comes back.
                    stack.peek().pause().stop().restart().resume();
                }
                next = null;
            }
            // The old screen is paused before the new one is created and stopped only after the
            // new one is set up, in the order Android uses.
            if (next != null && !stack.isEmpty()) {
                stack.peek().pause();
            }
            if (next != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                ActivityController<? extends Activity> started = Robolectric.buildActivity(cls, next).setup();
                if (!stack.isEmpty()) {
                    stack.peek().stop();
                }
                stack.push(started);
            }
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
                ServiceController<? extends Service> running = services.get(cls);
                if (running == null) {
                    running = Robolectric.buildService(cls, service).create();
                    services.put(cls, running);
                }
                // Each start request, including the first, calls startCommand with flags 0 and
                // start id 1.
                running.startCommand(0, 1);
            }
            // The user allows what the app asks for in the system's permission dialog.
            ShadowActivity.PermissionsRequest request = stack.isEmpty() ? null : shadowOf(stack.peek().get()).getLastRequestedPermission();
            if (request != null && request != handledRequest) {
                handledRequest = request;
                System.out.println("  (system) allowed: " + String.join(", ", request.requestedPermissions));
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so
                // every permission reads as granted.
                int[] granted = new int[request.requestedPermissions.length];
                // Pausing and resuming around the result acts out the system dialog covering the
                // screen and then going away.
                stack.peek().pause();
                stack.peek().get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                stack.peek().resume();
            }
            // Finished screens are popped one by one; the screen each pop reveals is restarted
            // unless it is finishing too, so a chain of finishes unwinds in one pass.
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty() && stack.peek().get().isFinishing() == false) {
                    stack.peek().restart().resume();
                }
            }
            // Finished screens below the top are destroyed without ever being shown again; the
            // loop runs over a copy because it removes from the stack.
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (c.get().isFinishing() && c != stack.peek()) {
                    stack.remove(c);
                    c.destroy();
                }
            }
        }
    }

    private void print() {
        // run checks that the stack is not empty before calling print.
        Activity activity = stack.peek().get();
        controls.clear();
        System.out.println("\n=== " + activity.getClass().getSimpleName());
        walk(activity.getWindow().getDecorView(), "  ");
        // A DialogFragment's dialog has its own window, outside the activity's decor view, so each
        // showing one is walked separately.
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                Dialog d = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
                if (d != null && d.isShowing()) {
                    System.out.println("  --- dialog " + f.getClass().getSimpleName());
                    walk(d.getWindow().getDecorView(), "    ");
                }
            }
        }
        // Only the latest dialog is considered, and it is printed only while showing and only if
        // it is an AlertDialog.
        Dialog alert = ShadowDialog.getLatestDialog();
        if (alert != null && alert.isShowing() && alert instanceof android.app.AlertDialog) {
            System.out.println("  --- alert");
            walk(alert.getWindow().getDecorView(), "    ");
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("  (toast) " + toast);
        }
        lastToast = toast;
    }

    private void walk(View view, String indent) {
        // A view that is not VISIBLE hides its whole subtree, so nothing under it is printed or
        // numbered.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // An enabled view is a control if it has a click listener or is an EditText; it can still
        // contain nested controls.
        boolean control = view.isEnabled() && (view.hasOnClickListeners() || view instanceof EditText);
        String text = view instanceof TextView ? ((TextView) view).getText().toString().trim() : "";
        if (control) {
            controls.add(view);
            // An empty control is named after its id's resource entry in parentheses; with no id
            // it gets an empty name.
            String name = text.isEmpty() && view.getId() > 0 ? "(" + view.getResources().getResourceEntryName(view.getId()) + ")" : text;
            System.out.println(indent + "[" + (controls.size() - 1) + "] " + (view instanceof EditText ? "field: " : "") + name);
        } else if (!text.isEmpty()) {
            System.out.println(indent + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children keep the same indent, so the printout is flat and does not show
                // nesting.
                walk(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
