/*
 * Robolectric tests of the main screen against the stub server. They cover the bottom tabs, the
 * dashboard figures and order-taking switch, and the consultation and appointment lists with
 * pull-to-refresh. Each test starts the app through AppTestBase and logs in through the login
 * screen when it needs a staff session. Tests edit server.store directly, under its lock, to
 * change what the next request returns. Waits poll the main looper in real time because replies
 * arrive on other threads, and resume(main) makes the screen ask the server again.
 */
package com.brirario.android.businessservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.brirario.android.businessservices.net.ParamsKey;
import com.brirario.android.businessservices.ui.activity.MainActivity;
import com.brirario.android.businessservices.ui.activity.login.LoginActivity;
import com.brirario.android.businessservices.ui.activity.workorder.WorkOrderInfoActivity;
import com.brirario.android.businessservices.ui.fragment.HomeFragment;
import com.brirario.android.businessservices.ui.fragment.HomeServiceAppointFragment;
import com.brirario.android.businessservices.ui.fragment.HomeServiceFragment;
import com.brirario.android.businessservices.ui.fragment.MyFragment;
import com.brirario.android.businessservices.utils.SpUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.plugins.RxJavaPlugins;

public class HomeTest extends AppTestBase {
    /**
     * Exact status texts the dashboard shows for the online and offline order-taking states;
     * assertions compare them character for character.
     */
    private static final String ON = "在线中，可接收服务订单", OFF = "已离线，开启后可接收服务订单";

    /** Logs in through the login screen, then returns to the main screen as the closing login screen would. */
    private MainActivity home() {
        MainActivity main = startLoggedIn();
        resume(main);
        return main;
    }

    /**
     * The fragment currently placed in the main container; tapping the bottom bar swaps it.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.flFragment);
    }

    /**
     * Searches only the shown fragment's children, so it finds the two service lists only while
     * the home page is shown; otherwise it fails the test.
     */
    private static <F extends Fragment> F page(MainActivity main, Class<F> cls) {
        for (Fragment f : shown(main).getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static int tab(MainActivity main) {
        return ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem();
    }

    /**
     * The icons are set as backgrounds, so their state is checked through the resource id the
     * drawable was created from.
     */
    private static int res(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    private static boolean shows(Fragment f, int id) {
        return f.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.recyclerView);
    }

    private static boolean refreshing(Fragment f) {
        return ((SwipeRefreshLayout) f.getView().findViewById(R.id.swipeRefreshLayout)).isRefreshing();
    }

    /** A completed pull: the spinner shows and the layout's refresh listener runs, as SwipeRefreshLayout does. */
    private void pull(Fragment f) throws Exception {
        SwipeRefreshLayout layout = f.getView().findViewById(R.id.swipeRefreshLayout);
        // The listener is read by reflection because setRefreshing does not call it; only a user's
        // drag does.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Sets a field of every record of the server's list whose field has the given value. */
    private void change(String list, String key, String from, String to) {
        // Locks the store that server threads also read, so a request never sees a half-changed
        // list.
        synchronized (server.store) {
            for (JsonElement e : server.store.data.getAsJsonArray(list)) {
                // Compares as strings; a record that lacks the key makes getAsString throw.
                if (e.getAsJsonObject().get(key).getAsString().equals(from)) {
                    e.getAsJsonObject().addProperty(key, to);
                }
            }
        }
    }

    private String serverValue(String list, int index, String key) {
        synchronized (server.store) {
            // Reads one record's field by position in the list; the tests use index 0 of staff for
            // the logged-in member.
            return server.store.data.getAsJsonArray(list).get(index).getAsJsonObject().get(key).getAsString();
        }
    }

    @Test
    public void tabsSwitchFragmentIconAndColour() {
        // No login is needed, because tab switching and icons work for a guest.
        MainActivity main = startHome();
        // Colours are resolved to ints so they can be compared with getCurrentTextColor.
        int selected = main.getColor(R.color.color1e97fa), plain = main.getColor(R.color.color999999);
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals(selected, ((TextView) main.findViewById(R.id.tvHome)).getCurrentTextColor());
        assertEquals(R.mipmap.tab_home_sel, res(main.findViewById(R.id.ivHome)));

        click(main.findViewById(R.id.rlMine));
        assertTrue(shown(main) instanceof MyFragment);
        assertEquals(selected, ((TextView) main.findViewById(R.id.tvMine)).getCurrentTextColor());
        assertEquals(plain, ((TextView) main.findViewById(R.id.tvHome)).getCurrentTextColor());
        assertEquals(R.mipmap.tab_wode_sel, res(main.findViewById(R.id.ivMine)));
        assertEquals(R.mipmap.tab_home_def, res(main.findViewById(R.id.ivHome)));

        click(main.findViewById(R.id.rlHome));
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals(plain, ((TextView) main.findViewById(R.id.tvMine)).getCurrentTextColor());
        assertEquals(R.mipmap.tab_wode_def, res(main.findViewById(R.id.ivMine)));
        // Back on home as a guest, the consultation list shows its login prompt instead of orders.
        assertTrue(shows(page(main, HomeServiceFragment.class), R.id.rlLogin));
    }

    @Test
    public void dashboardShowsFiguresAndSwitchTogglesOrderTaking() {
        MainActivity main = startHome();
        // When logged out, the dashboard shows the login row, zero figures and the offline text.
        assertEquals(View.VISIBLE, main.findViewById(R.id.llLogin).getVisibility());
        assertEquals("0/0/0", text(main, R.id.tvYear) + "/" + text(main, R.id.tvMonth) + "/" + text(main, R.id.tvCommentStar));
        assertEquals(OFF, text(main, R.id.tvServiceState));
        click(main.findViewById(R.id.ivSwitch));
        // Tapping the switch while logged out opens login instead of changing state.
        // getNextStartedActivity consumes this intent, so next below gets the one started by
        // llLogin.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main.findViewById(R.id.llLogin));
        LoginActivity login = next(LoginActivity.class);
        logIn(login);
        resume(main);

        // Waits for the server's figures and state to arrive after login.
        waitUntil("figures and state", () -> text(main, R.id.tvYear).equals("12.5") && text(main, R.id.tvServiceState).equals(ON));
        assertEquals("玄武区公共法律服务中心", text(main, R.id.tvName));
        assertEquals(View.GONE, main.findViewById(R.id.llLogin).getVisibility());
        assertEquals("4.3", text(main, R.id.tvCommentStar));
        // The month figure is recomputed from the store: it counts orders that are not 待接单 and
        // whose createDate starts with the yyyy-MM prefix of today's ISO date.
        String month = LocalDate.now().toString().substring(0, 7);
        int taken = 0;
        synchronized (server.store) {
            for (JsonElement e : server.store.data.getAsJsonArray("orders")) {
                JsonObject o = e.getAsJsonObject();
                taken += !o.get("orderState").getAsString().equals("待接单") && o.get("createDate").getAsString().startsWith(month) ? 1 : 0;
            }
        }
        assertEquals(String.valueOf(taken), text(main, R.id.tvMonth));

        // Switching off while logged in goes to the server: the staff record becomes 禁用, and both
        // the switch and the state icon change.
        click(main.findViewById(R.id.ivSwitch));
        waitUntil("switched off", () -> text(main, R.id.tvServiceState).equals(OFF));
        assertEquals("禁用", serverValue("staff", 0, "orderTakingState"));
        assertEquals(R.mipmap.switch_close_def, res(main.findViewById(R.id.ivSwitch)));
        assertEquals(R.mipmap.icon_lixian, res(main.findViewById(R.id.ivStateIcon)));
    }

    @Test
    public void orderTakingStateMapsBothWays() {
        MainActivity main = home();
        waitUntil("online from 启用", () -> text(main, R.id.tvServiceState).equals(ON));
        // Changing the store alone shows nothing until resume makes the screen ask again.
        change("staff", "orderTakingState", "启用", "禁用");
        resume(main);
        waitUntil("offline from 禁用", () -> text(main, R.id.tvServiceState).equals(OFF));
        // The server's 禁用 and 启用 are stored through SpUtil as 0 and 1.
        assertEquals(0, SpUtil.getServiceState());
        click(main.findViewById(R.id.ivSwitch));
        waitUntil("online", () -> text(main, R.id.tvServiceState).equals(ON));
        assertEquals("启用", serverValue("staff", 0, "orderTakingState"));
        assertEquals(1, SpUtil.getServiceState());
        assertEquals(R.mipmap.switch_sel, res(main.findViewById(R.id.ivSwitch)));

        // With the field removed, the reply carries no state; the screen must keep showing online,
        // and nothing may reach RxJava's global error handler.
        synchronized (server.store) {
            server.store.data.getAsJsonArray("staff").get(0).getAsJsonObject().remove("orderTakingState");
        }
        // Only requests made after this point are searched for the state query.
        int asked = server.requests.size();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Collects errors that RxJava could not deliver to a subscriber, which would otherwise end
        // up on the thread's uncaught handler.
        RxJavaPlugins.setErrorHandler(crashes::add);
        resume(main);
        waitUntil("state asked", () -> server.requests.subList(asked, server.requests.size()).stream()
                .anyMatch(r -> r.contains("GetMemberOrderTakingState")));
        // Gives the reply a second of real time to be handled before checking that nothing
        // changed.
        long t = System.currentTimeMillis();
        waitUntil("no result keeps the state shown", () -> System.currentTimeMillis() - t > 1000);
        // Resetting before the asserts keeps the handler from outliving this test when one of them
        // fails.
        RxJavaPlugins.reset();
        assertTrue("no crash: " + crashes, crashes.isEmpty());
        assertEquals(ON, text(main, R.id.tvServiceState));
    }

    @Test
    public void consultTabListsConfirmsAndRefreshes() throws Exception {
        MainActivity main = home();
        HomeServiceFragment consult = page(main, HomeServiceFragment.class);
        // Waits for both the count label and a bound first row, since rows are laid out only after
        // the data arrives.
        waitUntil("orders", () -> text(main, R.id.tvConsultServiceNum).equals("(3)")
                && list(consult).findViewHolderForAdapterPosition(0) != null);
        assertEquals(3, list(consult).getAdapter().getItemCount());
        View row = list(consult).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("公证办理", ((TextView) row.findViewById(R.id.tvOrderTitle)).getText().toString());

        // Confirming the first order moves its server state from 待接单 to 待服务. The pull below then
        // shrinks the list from 3 to 2.
        click(row.findViewById(R.id.tvImmediateProcessing));
        waitUntil("confirmed", () -> serverValue("orders", 0, "orderState").equals("待服务"));
        pull(consult);
        waitUntil("refreshed", () -> text(main, R.id.tvConsultServiceNum).equals("(2)") && !refreshing(consult));
        assertEquals(2, list(consult).getAdapter().getItemCount());

        // Marking every remaining order 待服务 leaves none waiting, so after the pull the empty view
        // replaces the RecyclerView.
        change("orders", "orderState", "待接单", "待服务");
        pull(consult);
        waitUntil("empty", () -> text(main, R.id.tvConsultServiceNum).equals("(0)") && !refreshing(consult));
        assertTrue(shows(consult, R.id.rlEmpty));
        assertFalse(shows(consult, R.id.recyclerView));
    }

    @Test
    public void appointmentTabListsOpensWorkOrderAndRefreshes() throws Exception {
        MainActivity main = home();
        HomeServiceAppointFragment appoint = page(main, HomeServiceAppointFragment.class);
        waitUntil("appointments", () -> text(main, R.id.tvAppointmentServiceNum).equals("(6)")
                && list(appoint).findViewHolderForAdapterPosition(0) != null);
        assertEquals(6, list(appoint).getAdapter().getItemCount());
        // Processing an appointment opens its work order screen with the appointment id as the
        // orderGuid extra.
        click(list(appoint).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvImmediateProcessing));
        WorkOrderInfoActivity info = next(WorkOrderInfoActivity.class);
        assertEquals("apt-0001", info.getIntent().getStringExtra(ParamsKey.orderGuid));

        // Moving all 待审核 appointments to 已受理 leaves the appointment count at (0).
        change("appointments", "orderState", "待审核", "已受理");
        pull(appoint);
        waitUntil("refreshed", () -> text(main, R.id.tvAppointmentServiceNum).equals("(0)") && !refreshing(appoint));
        assertTrue(shows(appoint, R.id.rlEmpty));

        // With the server stopped the refresh fails, and the spinner must still stop.
        server.stop();
        pull(appoint);
        waitUntil("spinner stops after a failed refresh", () -> !refreshing(appoint));
    }

    @Test
    public void resumeChoosesTabAndPullKeepsUsersTab() throws Exception {
        // With no consultation order waiting, the main screen picks the appointment tab, index 1,
        // when it resumes after login.
        change("orders", "orderState", "待接单", "待服务");
        MainActivity main = home();
        waitUntil("appointment tab chosen", () -> tab(main) == 1);
        assertEquals("(0)", text(main, R.id.tvConsultServiceNum));

        // The user then picks the consultation tab, and a pull on either list must not move them
        // off it.
        click(main.findViewById(R.id.rlConsultService));
        assertEquals(0, tab(main));
        for (Fragment f : new Fragment[]{page(main, HomeServiceAppointFragment.class), page(main, HomeServiceFragment.class)}) {
            pull(f);
            waitUntil("refreshed", () -> !refreshing(f));
            assertEquals("pull keeps the user's tab", 0, tab(main));
        }

        synchronized (server.store) {
            // Putting one order back to 待接单 gives the consultation list one entry again.
            server.store.data.getAsJsonArray("orders").get(0).getAsJsonObject().addProperty("orderState", "待接单");
        }
        // After the user picks appointments, a resume with entries on both tabs goes back to
        // consultation, tab 0.
        click(main.findViewById(R.id.rlAppointmentService));
        assertEquals(1, tab(main));
        resume(main);
        waitUntil("consult tab chosen when both have entries", () -> tab(main) == 0 && text(main, R.id.tvConsultServiceNum).equals("(1)"));
    }
}
