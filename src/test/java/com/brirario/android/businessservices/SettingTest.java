/*
 * Covers the settings screen reached from the Mine tab: the agreement and privacy pages shown in
 * the web screen, logout, and closing the account along with its refusals. Each web page is
 * checked for its title, the last URL loaded, and a mixed-content mode that never allows mixed
 * content. Logout and account closing are confirmed through dialog fragments found by tag, then
 * checked on the stored login state, the server's staff record, the latest toast, and the next
 * screen started.
 */
package com.brirario.android.businessservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.brirario.android.businessservices.ui.activity.CommonWebActivity;
import com.brirario.android.businessservices.ui.activity.MainActivity;
import com.brirario.android.businessservices.ui.activity.login.LoginActivity;
import com.brirario.android.businessservices.ui.activity.login.SettingActivity;
import com.brirario.android.businessservices.utils.SpUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SettingTest extends AppTestBase {

    @Test
    public void agreementAndPrivacyRowsOpenTheirPages() {
        SettingActivity setting = openSettings(startLoggedIn());
        click(setting.findViewById(R.id.llUserAgreement));
        // Each row opens the web screen with its own title and document URL.
        assertPage(next(CommonWebActivity.class), "服务协议", "https://app.example/static/app/doc/serverAgreement.html");
        click(setting.findViewById(R.id.llPrivacyPolicy));
        CommonWebActivity privacy = next(CommonWebActivity.class);
        assertPage(privacy, "隐私政策", "https://app.example/static/app/doc/serverSecret.html");
        // The back row finishes the web screen.
        click(privacy.findViewById(R.id.rlBack));
        assertTrue("back returns", privacy.isFinishing());
    }

    @Test
    public void webPageCutsTitlesOverTwelveCharacters() {
        SettingActivity setting = openSettings(startLoggedIn());
        // The title has 14 characters; the screen keeps the first 12 and adds three dots.
        CommonWebActivity.launcher(setting, "https://app.example/a.html", "公共法律服务中心线上服务协议");
        assertPage(next(CommonWebActivity.class), "公共法律服务中心线上服务...", "https://app.example/a.html");
    }

    @Test
    public void logoutClearsMemberAndReopensMainScreen() {
        MainActivity main = startLoggedIn();
        SettingActivity setting = openSettings(main);
        click(setting.findViewById(R.id.tvLoginOut));
        // Logout and account closing share the confirmation dialog tagged loginout.
        click(dialog(setting, "loginout").getDialog().findViewById(R.id.tvConfirm));
        waitUntil("logged out", setting::isFinishing);
        assertFalse(SpUtil.getLogin());
        // After logout the stored member guid is the empty string, the earlier main screen is
        // finishing, and a new main screen has been started.
        assertEquals("", SpUtil.getMemberGuid());
        assertTrue("other screens closed", main.isFinishing());
        next(MainActivity.class);
    }

    @Test
    public void closeAccountClearsMemberAndOpensLogin() {
        // Marking every order 已完成 leaves no order in service, so closing the account goes through
        // instead of being refused with the alert.
        for (JsonElement o : server.store.data.getAsJsonArray("orders")) {
            ((JsonObject) o).addProperty("orderState", "已完成");
        }
        SettingActivity setting = openSettings(startLoggedIn());
        closeAccount(setting);
        waitUntil("account closed", setting::isFinishing);
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        assertFalse(SpUtil.getLogin());
        assertEquals("", SpUtil.getMemberGuid());
        // The server marks the staff record closed with the same flag that the refusal test sets
        // by hand.
        assertTrue(server.store.data.getAsJsonArray("staff").get(0).getAsJsonObject().has("closed"));
        next(LoginActivity.class);
    }

    @Test
    public void closeAccountRefusals() {
        MainActivity main = startLoggedIn();
        SettingActivity setting = openSettings(main);
        closeAccount(setting);
        // With the seeded orders left unfinished, the app shows an alert and the account is not
        // closed.
        waitUntil("in-service alert", () -> dialog(setting, "alertCommon") != null);
        assertEquals("当前账户存在服务中的工单，请处理完成后再注销", content(dialog(setting, "alertCommon")));

        // A staff record that is already closed makes the server refuse, and the app shows the
        // server's message as a toast while the user stays logged in.
        server.store.data.getAsJsonArray("staff").get(0).getAsJsonObject().addProperty("closed", true);
        SettingActivity.launcher(main);
        SettingActivity again = next(SettingActivity.class);
        closeAccount(again);
        waitUntil("refusal toast", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue("still logged in", SpUtil.getLogin());
    }

    private void assertPage(CommonWebActivity page, String title, String url) {
        assertEquals(title, ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.xwvLoad)).getLastLoadedUrl());
        // MIXED_CONTENT_NEVER_ALLOW stops a secure page from loading insecure subresources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) page.findViewById(R.id.xwvLoad)).getSettings().getMixedContentMode());
    }

    private SettingActivity openSettings(MainActivity main) {
        click(main.findViewById(R.id.rlMine));
        click(main.findViewById(R.id.rlSetting));
        return next(SettingActivity.class);
    }

    private void closeAccount(SettingActivity setting) {
        click(setting.findViewById(R.id.rlLogoff));
        DialogFragment ask = dialog(setting, "loginout");
        // The dialog text is checked before confirming, so both tests go through the same warning.
        assertEquals("注销后账号信息将被清除且无法恢复，确定要注销账号吗？", content(ask));
        click(ask.getDialog().findViewById(R.id.tvConfirm));
    }

    private static String content(DialogFragment d) {
        return ((TextView) d.getDialog().findViewById(R.id.tvContent)).getText().toString();
    }
}
