/*
 * Checks how the app gets and renews its access token around the version-check request made by the
 * main screen. The server logs each request as its path, a space, and the credential it carried,
 * so lists of these strings show the order: a refused check, a /token request carrying that
 * check's credential, then one replay with the new bearer.
 */
package com.brirario.android.businessservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;

import com.brirario.android.businessservices.ui.activity.MainActivity;
import com.brirario.android.businessservices.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class TokenTest extends AppTestBase {
    private static final String CHECK = "/api/HomePage/CheckVersion";

    /** Starts the app to the main screen, whose version check (one request) is answered 401 first. */
    private MainActivity startMain() {
        SplashActivity splash = launch(SplashActivity.class, null);
        click(((DialogFragment) dialog(splash, "alertPrivacyAgreement")).getDialog().findViewById(R.id.tvRight));
        advance(1000);
        MainActivity main = next(MainActivity.class);
        waitUntil("version check answered", () -> dialog(main, "uploadApp") != null);
        return main;
    }

    private List<String> since(int from) {
        return server.requests.subList(from, server.requests.size());
    }

    @Test
    public void fetchesTokenOn401AndKeepsItUntilRefused() {
        MainActivity main = startMain();
        String first = server.requests.get(0);
        // Request 2 is the replayed check; cutting the path and the space leaves its Bearer value.
        String bearer = server.requests.get(2).substring(CHECK.length() + 1);
        assertTrue(bearer.matches("Bearer \\w+"));
        assertNotEquals(CHECK + " " + bearer, first);
        assertEquals(Arrays.asList(first, "/token " + first.substring(CHECK.length() + 1), CHECK + " " + bearer), since(0));

        // Resuming checks the version again with the kept bearer and makes no token request.
        resume(main);
        waitUntil("second check", () -> server.requests.size() == 4);
        assertEquals(CHECK + " " + bearer, server.requests.get(3));

        // With tokens revoked, the next check is refused, the /token request carries the old
        // bearer, and the replay uses a different one; the old dialog is dismissed first so that
        // the wait sees a new one.
        server.store.revokeTokens();
        ((DialogFragment) dialog(main, "uploadApp")).dismiss();
        resume(main);
        waitUntil("check with a new token", () -> dialog(main, "uploadApp") != null);
        String bearer2 = server.requests.get(6).substring(CHECK.length() + 1);
        assertEquals(Arrays.asList(CHECK + " " + bearer, "/token " + bearer, CHECK + " " + bearer2), since(4));
        assertNotEquals(bearer, bearer2);
    }

    /** The token request is refused with a 401, which is not answered with another token request. */
    @Test
    public void replaysOnceWhenNoTokenIsGiven() {
        MainActivity main = startMain();
        String bearer = server.requests.get(2).substring(CHECK.length() + 1);
        synchronized (server.store) {
            // The first client record is removed under the store's lock, because the server may be
            // answering at the same time.
            server.store.data.getAsJsonArray("clients").remove(0);
        }
        server.store.revokeTokens();
        resume(main);
        waitUntil("request failed", () -> "网络请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // After the last good check come the refused check, a single token request, and one replay
        // that still uses the old bearer; no second token request follows, and the failure
        // surfaces as a toast.
        assertEquals(Arrays.asList(CHECK + " " + bearer, "/token " + bearer, CHECK + " " + bearer), since(3));
    }
}
