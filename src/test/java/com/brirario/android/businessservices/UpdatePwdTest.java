/*
 * Drives the password reset screen: requesting a code, the 60-second countdown on the get-code
 * button, local checks on the mobile and the password, and a wrong-code reply from the server. The
 * successful reset is followed by logging in with the new password on the login screen that opened
 * the reset. Sent codes are read from the server's store, keyed by mobile, and the server's
 * request log shows which requests reached it.
 */
package com.brirario.android.businessservices;

import static com.brirario.android.businessservices.LoginTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.brirario.android.businessservices.ui.activity.MainActivity;
import com.brirario.android.businessservices.ui.activity.login.LoginActivity;
import com.brirario.android.businessservices.ui.activity.login.UpdatePwdActivity;
import com.brirario.android.businessservices.utils.SpUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UpdatePwdTest extends AppTestBase {

    private void fill(UpdatePwdActivity a, String mobile, String code, String pwd, String confirm) {
        type(a.findViewById(R.id.etMobile), mobile);
        type(a.findViewById(R.id.etCode), code);
        type(a.findViewById(R.id.etPwd), pwd);
        type(a.findViewById(R.id.etConfirmPwd), confirm);
    }

    private String sendCode(UpdatePwdActivity a) throws Exception {
        type(a.findViewById(R.id.etMobile), MOBILE);
        click(a.findViewById(R.id.tvGetCode));
        // Both must hold: the server has stored a code for the mobile, and the button has been
        // disabled for the countdown.
        waitUntil("code sent", () -> server.store.codes.containsKey(MOBILE) && !a.findViewById(R.id.tvGetCode).isEnabled());
        return server.store.codes.get(MOBILE);
    }

    @Test
    public void resetForgottenPasswordThenLogInWithIt() throws Exception {
        MainActivity main = startHome();
        click(main.findViewById(R.id.llLogin));
        LoginActivity login = next(LoginActivity.class);
        click(login.findViewById(R.id.tvForgetPwd));
        UpdatePwdActivity reset = next(UpdatePwdActivity.class);

        TextView getCode = reset.findViewById(R.id.tvGetCode);
        // With no mobile typed, the get-code button starts disabled.
        assertFalse(getCode.isEnabled());
        String code = sendCode(reset);
        assertEquals("60秒后重新获取", getCode.getText().toString());
        // Retyping a valid mobile during the countdown must not enable the button again.
        type(reset.findViewById(R.id.etMobile), MOBILE);
        assertFalse("editing the mobile does not re-enable it", getCode.isEnabled());
        // One second takes the label from 60 to 59; another 61 seconds take it past the end, which
        // restores the re-get label and enables the button.
        advance(1000);
        assertEquals("59秒后重新获取", getCode.getText().toString());
        advance(61000);
        assertEquals(text(R.string.reget_code), getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        TextView confirm = reset.findViewById(R.id.tvConfirm);
        // Confirm stays disabled while the confirmation field is empty, and becomes enabled once
        // all four fields are filled.
        fill(reset, MOBILE, code, "Xyz654321", "");
        assertFalse(confirm.isEnabled());
        type(reset.findViewById(R.id.etConfirmPwd), "Xyz654321");
        assertTrue(confirm.isEnabled());
        click(confirm);
        waitUntil("reset", reset::isFinishing);
        assertEquals(text(R.string.code_reset_success), ShadowToast.getTextOfLatestToast());

        type(login.findViewById(R.id.etPhone), MOBILE);
        type(login.findViewById(R.id.etPassword), "Xyz654321");
        // The service agreement row is ticked before login, together with the new password.
        click(login.findViewById(R.id.llAgreeService));
        click(login.findViewById(R.id.tvLogin));
        waitUntil("login with the new password", login::isFinishing);
        assertTrue(SpUtil.getLogin());
    }

    @Test
    public void refusalsSendNothingAndWrongCodeShowsServerMessage() throws Exception {
        UpdatePwdActivity reset = launch(UpdatePwdActivity.class, null);
        // A ten-digit mobile is refused locally with a toast, and no code is stored on the server.
        type(reset.findViewById(R.id.etMobile), "1380000000");
        click(reset.findViewById(R.id.tvGetCode));
        assertEquals(text(R.string.mobile_error), ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.codes.isEmpty());
        String code = sendCode(reset);

        // Each case gives a mobile, a password, its confirmation, and the expected toast: a
        // ten-digit mobile, a five-character password, passwords containing ! or [, and a
        // confirmation that does not match.
        String[][] refused = {
                {"1380000000", "Abc12345", "Abc12345", text(R.string.please_input_correct_phone)},
                {MOBILE, "Abc12", "Abc12", text(R.string.pwd_length_error)},
                {MOBILE, "Abc!12345", "Abc!12345", text(R.string.pwd_reset_error)},
                {MOBILE, "Abc[12345", "Abc[12345", text(R.string.pwd_reset_error)},
                {MOBILE, "Abc12345", "Abc12346", text(R.string.input_more_than_once)},
        };
        for (String[] r : refused) {
            // Toasts are cleared so that each case reads only its own message.
            ShadowToast.reset();
            fill(reset, r[0], code, r[1], r[2]);
            click(reset.findViewById(R.id.tvConfirm));
            assertEquals(r[1] + "/" + r[2], r[3], ShadowToast.getTextOfLatestToast());
        }

        // Picks a code that differs from the one sent, even when the real code is 000000.
        fill(reset, MOBILE, code.equals("000000") ? "111111" : "000000", "Abc12345", "Abc12345");
        click(reset.findViewById(R.id.tvConfirm));
        waitUntil("server message", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());
        // Counting UserResetPWD requests shows that the five local refusals never reached the
        // server.
        assertEquals("only the wrong code was sent", 1,
                server.requests.stream().filter(r -> r.contains("UserResetPWD")).count());
    }
}
