/*
 * On a first start, the splash screen shows the privacy agreement; agreeing stores that consent,
 * and once one second of scheduler time has passed, the splash finishes and a main screen with at
 * least one fragment is started.
 */
package com.brirario.android.businessservices;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brirario.android.businessservices.ui.activity.MainActivity;
import com.brirario.android.businessservices.ui.activity.SplashActivity;
import com.brirario.android.businessservices.ui.dialog.AlertPrivacyAgreement;
import com.brirario.android.businessservices.utils.SpUtil;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void firstStartAgreeOpensMainScreen() {
        SplashActivity splash = launch(SplashActivity.class, null);
        AlertPrivacyAgreement alert = dialog(splash, "alertPrivacyAgreement");
        assertNotNull("privacy agreement shown on first start", alert);
        click(alert.getDialog().findViewById(R.id.tvRight));
        assertTrue(SpUtil.getPrivacyAgreement());
        // The splash waits before moving on, so the scheduler is advanced past that delay.
        advance(1000);
        assertTrue(splash.isFinishing());
        MainActivity main = next(MainActivity.class);
        assertTrue(main.getSupportFragmentManager().getFragments().size() > 0);
    }
}
