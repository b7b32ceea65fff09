/*
 * Drives the login screen against the stub server: the login button is enabled only once both
 * fields are filled, and the agreement dialog appears when the agreement is not ticked. A
 * successful login stores the member's fields, which the main screen and the Mine tab then show. A
 * badly formed phone number is refused on the device with a toast, a wrong password brings the
 * server's message, and the eye button switches the password between hidden and shown.
 */
package com.brirario.android.businessservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brirario.android.businessservices.ui.activity.CommonWebActivity;
import com.brirario.android.businessservices.ui.activity.MainActivity;
import com.brirario.android.businessservices.ui.activity.login.LoginActivity;
import com.brirario.android.businessservices.ui.dialog.PrivacyAgreementDialog;
import com.brirario.android.businessservices.utils.SpUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


public class LoginTest extends AppTestBase {

    static String text(int resId) {
        // Resolves a string resource, so toasts can be compared with the app's own texts.
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    @Test
    public void loginFromHomeThroughAgreementDialogShowsMember() throws Exception {
        MainActivity main = startHome();
        click(main.findViewById(R.id.llLogin));
        LoginActivity login = next(LoginActivity.class);

        View button = login.findViewById(R.id.tvLogin);
        // The button stays disabled with only the phone typed and is enabled once the password is
        // typed too.
        assertFalse(button.isEnabled());
        type(login.findViewById(R.id.etPhone), MOBILE);
        assertFalse(button.isEnabled());
        type(login.findViewById(R.id.etPassword), PASSWORD);
        assertTrue(button.isEnabled());

        click(button);
        // The agreement is not ticked, so tapping login asks for it in a dialog instead of logging
        // in.
        PrivacyAgreementDialog agreement = dialog(login, "privacyAgreementDialog");
        assertNotNull("agreement asked without the tick", agreement);
        click(agreement.getDialog().findViewById(R.id.tvPrivacyPolicy));
        // The policy link opens a web screen whose url extra ends in serverSecret.html, while the
        // dialog stays open to be accepted.
        assertTrue(next(CommonWebActivity.class).getIntent().getStringExtra("url").endsWith("serverSecret.html"));
        click(agreement.getDialog().findViewById(R.id.tvRight));
        // Accepting sends the login, and the login screen finishes itself when the server answers.
        waitUntil("login", login::isFinishing);

        // Each stored field comes from the stub server's record for this staff member.
        assertTrue(SpUtil.getLogin());
        assertEquals("staff-0001", SpUtil.getMemberGuid());
        assertEquals(MOBILE, SpUtil.getMemberMobile());
        assertEquals("陈律师", SpUtil.getMemberName());
        assertEquals("staff0001", SpUtil.getMemberThirdId());
        assertEquals("玄武区公共法律服务中心", SpUtil.getAgencyName());

        // Resuming the main screen makes it read the stored login and show the agency name.
        resume(main);
        TextView agency = main.findViewById(R.id.tvName);
        assertEquals(View.VISIBLE, agency.getVisibility());
        assertEquals("玄武区公共法律服务中心", agency.getText().toString());
        // On the Mine tab the same tvName view shows the member's name instead.
        click(main.findViewById(R.id.rlMine));
        waitUntil("Mine shows the member", () -> "陈律师".equals(
                ((TextView) main.findViewById(R.id.tvName)).getText().toString()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.llLoginInfo).getVisibility());
    }

    @Test
    public void wrongPhoneAndWrongPasswordShowMessagesAndStay() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        // Ticking the agreement here means no dialog interrupts the login attempts below.
        click(login.findViewById(R.id.llAgreeService));
        EditText phone = login.findViewById(R.id.etPhone);
        type(login.findViewById(R.id.etPassword), PASSWORD);
        // One number has 10 digits and the other has 11 but starts with 2; both are refused with
        // the same toast, and the message names the failing input.
        for (String wrong : new String[]{"1380000000", "23800000001"}) {
            // Resetting the toasts makes sure the toast checked comes from this attempt.
            ShadowToast.reset();
            type(phone, wrong);
            click(login.findViewById(R.id.tvLogin));
            assertEquals(wrong, text(R.string.please_input_correct_phone), ShadowToast.getTextOfLatestToast());
        }
        type(phone, MOBILE);
        // A well-formed phone with a wrong password gets the server's message, and the user stays
        // on the login screen, logged out.
        type(login.findViewById(R.id.etPassword), "Abc1234567");
        click(login.findViewById(R.id.tvLogin));
        waitUntil("server message", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(SpUtil.getLogin());
    }

    @Test
    public void eyeButtonShowsAndHidesPassword() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        EditText pwd = login.findViewById(R.id.etPassword);
        type(pwd, PASSWORD);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Each tap toggles the password between hidden and shown; when it is shown, the eye icon
        // is selected.
        click(login.findViewById(R.id.rlEyePwd));
        assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertTrue(login.findViewById(R.id.ivEyePwd).isSelected());
        click(login.findViewById(R.id.rlEyePwd));
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
