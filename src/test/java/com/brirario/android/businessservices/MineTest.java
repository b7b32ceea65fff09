/*
 * Drives the Mine tab of the main screen in both login states and checks which screen each entry
 * asks for, read from the activity starts that Robolectric records on the application. Logged out,
 * the login button, consult, appointment and setting entries all lead to the login screen. Logged
 * in, the test first waits for the profile block to fill from the server, then checks that each
 * entry leads to its own screen and that the login button starts nothing.
 */
package com.brirario.android.businessservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.brirario.android.businessservices.ui.activity.MainActivity;
import com.brirario.android.businessservices.ui.activity.login.LoginActivity;
import com.brirario.android.businessservices.ui.activity.login.SettingActivity;
import com.brirario.android.businessservices.ui.activity.workorder.AppointmentWorkOrderActivity;
import com.brirario.android.businessservices.ui.activity.workorder.ConslutOrderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MineTest extends AppTestBase {

    /** Taps an entry of the Mine page and checks the screen the app asks for. */
    private void assertOpens(MainActivity main, int entry, Class<?> cls) {
        click(main.findViewById(entry));
        // getNextStartedActivity takes the oldest recorded start off the queue, so repeated calls
        // check successive taps in order; the tap has to start an activity, because a null intent
        // has no component to read.
        assertEquals(cls.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutEntriesOpenLogin() {
        MainActivity main = startHome();
        click(main.findViewById(R.id.rlMine));
        assertEquals(View.VISIBLE, main.findViewById(R.id.llUnLogin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.llLoginInfo).getVisibility());
        // One helper serves all four entries because, logged out, they share a single target.
        for (int entry : new int[]{R.id.llLogin, R.id.llConsult, R.id.llAppointment, R.id.rlSetting}) {
            assertOpens(main, entry, LoginActivity.class);
        }
    }

    @Test
    public void loggedInShowsProfileAndOpensEntries() {
        MainActivity main = startLoggedIn();
        click(main.findViewById(R.id.rlMine));
        // The profile arrives asynchronously, so the test polls until the info block is visible
        // and only then reads its texts.
        waitUntil("profile", () -> main.findViewById(R.id.llLoginInfo).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.llUnLogin).getVisibility());
        assertEquals("陈律师", ((TextView) main.findViewById(R.id.tvName)).getText().toString());
        assertEquals("玄武区公共法律服务中心", ((TextView) main.findViewById(R.id.tvLawyerServiceName)).getText().toString());

        assertOpens(main, R.id.llConsult, ConslutOrderActivity.class);
        assertOpens(main, R.id.llAppointment, AppointmentWorkOrderActivity.class);
        assertOpens(main, R.id.rlSetting, SettingActivity.class);
        // The earlier assertOpens calls have taken every start off the queue, so a null here means
        // this tap started nothing at all.
        click(main.findViewById(R.id.llLogin));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
