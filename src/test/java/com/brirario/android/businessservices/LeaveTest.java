/*
 * Tests the back key: on the main screen the first press shows the exit hint toast and keeps the
 * screen, and a second press finishes it. A press more than two seconds after the hint shows the
 * hint again. startMain accepts the privacy dialog on the splash screen and closes the splash
 * screen, and back delivers a full key press.
 */
package com.brirario.android.businessservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

import com.brirario.android.businessservices.ui.activity.MainActivity;
import com.brirario.android.businessservices.ui.activity.SplashActivity;
import com.brirario.android.businessservices.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LeaveTest extends AppTestBase {

    /** Starts the app to the main screen, the splash screen closed as the system would. */
    private MainActivity startMain() {
        SplashActivity splash = launch(SplashActivity.class, null);
        // Tapping tvRight in the privacy dialog accepts it, after which the splash screen moves on
        // once 1000 ms pass.
        click(((DialogFragment) dialog(splash, "alertPrivacyAgreement")).getDialog().findViewById(R.id.tvRight));
        advance(1000);
        MainActivity main = next(MainActivity.class);
        // Destroying the splash screen leaves the main screen as the only one, as the system
        // would.
        controller(splash).pause().stop().destroy();
        return main;
    }

    private void back(Activity activity) {
        // Sends both the down and the up event, as a real key press does.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        advance(0);
    }

    @Test
    public void backClosesScreenThenLeavesOnSecondBack() {
        MainActivity main = startMain();
        LoginActivity.launcher(main);
        LoginActivity login = next(LoginActivity.class);
        back(login);
        assertTrue(login.isFinishing());
        // Back on the login screen only closes it and shows no hint.
        assertEquals(0, ShadowToast.shownToastCount());
        // Destroying the login screen makes the main screen the top again.
        controller(login).pause().stop().destroy();

        back(main);
        assertEquals(main.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void backAfterTwoSecondsShowsTheHintAgain() {
        MainActivity main = startMain();
        back(main);
        long first = System.currentTimeMillis();
        // Waits until over 2100 ms have passed since the first press, just past the two-second
        // window in the test's name.
        waitUntil("2 s passed", () -> System.currentTimeMillis() - first > 2100);
        back(main);
        // Both presses after a gap showed the hint, so two toasts were shown and the screen stays.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }
}
