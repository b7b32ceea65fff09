/*
 * Exercises the consult and appointment order list screens against the test server. It covers row
 * contents, the ViewPager tabs and their headers, paging with a load-more row, pull to refresh,
 * failed loads, and the page-merging routine shared by the base activity and the base fragment. A
 * subscribe hook wraps each MyConsumer observer to count requests still in flight, so tests can
 * wait until every load has answered before they check rows. Helpers find each tab's fragment by
 * the tag that FragmentPagerAdapter gives it, lay its RecyclerView out in full, and read rows
 * either from views or from the adapter's data list.
 */
package com.brirario.android.businessservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.brirario.android.businessservices.base.BaseActivity;
import com.brirario.android.businessservices.base.BaseFragment;
import com.brirario.android.businessservices.net.MyConsumer;
import com.brirario.android.businessservices.net.ParamsKey;
import com.brirario.android.businessservices.ui.activity.workorder.AppointmentWorkOrderActivity;
import com.brirario.android.businessservices.ui.activity.workorder.ConslutOrderActivity;
import com.brirario.android.businessservices.ui.activity.workorder.WorkOrderInfoActivity;
import com.brirario.android.businessservices.ui.adapter.ConsultOrderAdapter;
import com.brirario.android.businessservices.ui.fragment.ConsultOrderFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

public class OrderListTest extends AppTestBase {
    /**
     * The three texts of the load-more row: more to load, end reached, and load failed with a
     * retry.
     */
    private static final String MORE = "点击加载更多", END = "没有更多数据", FAIL = "加载失败，请点我重试";
    /** The app's requests (MyConsumer subscriptions) not yet done on the main thread. */
    private final AtomicInteger pending = new AtomicInteger();

    @Before
    public void countRequests() {
        // Observers that are not MyConsumer pass through unchanged; only the app's request
        // consumers are wrapped and counted.
        RxJavaPlugins.setOnObservableSubscribe((observable, observer) -> !(observer instanceof MyConsumer) ? observer : new Observer<Object>() {
            public void onSubscribe(Disposable d) {
                pending.incrementAndGet();
                observer.onSubscribe(d);
            }

            public void onNext(Object t) {
                observer.onNext(t);
            }

            public void onError(Throwable e) {
                observer.onError(e);
                // The count drops only after the delegate has returned, so a waiter that sees zero
                // also sees the rows or error state that the delegate set.
                pending.decrementAndGet();
            }

            public void onComplete() {
                observer.onComplete();
                pending.decrementAndGet();
            }
        });
    }

    @After
    public void stopCounting() {
        // Removing the hook keeps counting from carrying over into later tests.
        RxJavaPlugins.reset();
    }

    /** Logs in and opens the list screen through its launcher. */
    private <A extends Activity> A open(Class<A> cls) {
        Activity main = startLoggedIn();
        main.startActivity(new Intent(main, cls));
        return next(cls);
    }

    /** The page of the given tab (pager position). */
    private static View page(FragmentActivity a, int tab) {
        // Fragments added by FragmentPagerAdapter carry the tag android:switcher:<pager
        // id>:<position>; only tabs the pager has already created can be found this way.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab).getView();
    }

    private static List<?> data(FragmentActivity a, int tab) {
        // The data list holds only loaded records, without the load-more row, so with 20 rows
        // loaded, adapter position 20 is the load-more row; that is why the tests read row(a, 0,
        // 20).
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) page(a, tab).findViewById(R.id.rvList)).getAdapter()).getData();
    }

    private void waitRows(FragmentActivity a, int tab, int n) {
        waitUntil(n + " rows in tab " + tab, () -> data(a, tab).size() == n);
    }

    /** Lays all rows of the tab's list out (a frame lays out only those on screen) and returns one. */
    private static View row(FragmentActivity a, int tab, int position) {
        RecyclerView rv = page(a, tab).findViewById(R.id.rvList);
        rv.measure(0, 0);
        // measure(0, 0) is unspecified in both directions, and a 1080 by 40000 pixel frame is tall
        // enough for every position the tests reach, up to the load-more row at 27.
        rv.layout(0, 0, 1080, 40000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the view's child with the id, or of the view itself for id 0. */
    private static String text(View v, int id) {
        return ((TextView) (id == 0 ? v : v.findViewById(id))).getText().toString();
    }

    private static boolean shown(View v, int id) {
        return v.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void pullToRefresh(FragmentActivity a, int tab) throws Exception {
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling onRefresh
        // on it runs the app's refresh without any gesture, and so without starting the spinner.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(page(a, tab).findViewById(R.id.swipeRefreshLayout))).onRefresh();
    }

    /** The server's n-th order or appointment (ord-000n, apt-000n in the seed). */
    private JsonObject record(String list, int n) {
        // n counts from 1, so record("orders", 1) is element 0 of the list.
        return server.store.data.getAsJsonArray(list).get(n - 1).getAsJsonObject();
    }

    /** Five more appointments, older than the seeded ones, for a second page in the first tab. */
    private void addOldAppointments() {
        for (int i = 1; i <= 5; i++) {
            // Each copy takes its fields from the third seeded appointment and gets a unique guid
            // and date: for i = 1, apt-old-1 is created on 2000-01-01 00:00:00. The single-digit
            // day is only valid because the loop stops at 5.
            JsonObject copy = record("appointments", 3).deepCopy();
            copy.addProperty("orderGuid", "apt-old-" + i);
            copy.addProperty("createDate", "2000-01-0" + i + " 00:00:00");
            server.store.data.getAsJsonArray("appointments").add(copy);
        }
    }

    @Test
    public void consultOrdersRowsPagesTabsRefreshAndConfirm() throws Exception {
        // Blanks the first order's station, gives it five stars, shortens the third customer's
        // mobile to 139000, and clears the staff of orders 28 and 29.
        record("orders", 1).addProperty("station", "");
        record("orders", 1).addProperty("commentStar", 5);
        server.store.data.getAsJsonArray("customers").get(2).getAsJsonObject().addProperty("memberMobile", "139000");
        record("orders", 28).addProperty("staff", "");
        record("orders", 29).addProperty("staff", "");
        ConslutOrderActivity a = open(ConslutOrderActivity.class);
        // Tab 1 fills as well, because the pager creates the neighbouring page along with the
        // current one.
        waitRows(a, 0, 20);
        waitRows(a, 1, 2);
        // Masked mobile (none when too short), station row only with a station, stars only on 已完成.
        View first = row(a, 0, 0), second = row(a, 0, 1);
        // The row checks that follow show the short mobile as empty parentheses, and show that
        // five stars do not make the star row appear on the first order.
        assertEquals("张华（139****0002）", text(first, R.id.tvUserNameAndMobile));
        assertEquals("王芳（）", text(second, R.id.tvUserNameAndMobile));
        assertTrue(!shown(first, R.id.llDeviceName) && shown(second, R.id.llDeviceName));
        assertTrue(!shown(first, R.id.llCommontStar));
        // One full page of 20 rows puts the load-more row at position 20, showing MORE.
        assertEquals(MORE, text(row(a, 0, 20), 0));
        click(row(a, 0, 0).findViewById(R.id.tvImmediateProcessing));
        // Confirming is read back from the server record rather than from the row.
        waitUntil("confirmed", () -> record("orders", 1).get("orderState").getAsString().equals("待服务"));

        // Tapping the load-more row fetches page 2; the rows reach 27, and the load-more row at 27
        // now shows END.
        click(row(a, 0, 20));
        waitRows(a, 0, 27);
        assertEquals(END, text(row(a, 0, 27), 0));
        // A refresh reloads page 1 only, so the 27 rows become 20 and the load-more row returns to
        // MORE.
        pullToRefresh(a, 0);
        waitRows(a, 0, 20);
        assertEquals(MORE, text(row(a, 0, 20), 0));

        click(a.findViewById(R.id.llService));
        // The header click moves the pager to tab 1, and that tab's header text becomes the
        // selected one.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(a.findViewById(R.id.tvAudit).isSelected());
        click(a.findViewById(R.id.llAccepted));
        // Tab 2 was not created while the pager stood on tab 0; it loads its own first page once
        // the pager moves to it.
        waitRows(a, 2, 20);
        View three = row(a, 2, 3), none = row(a, 2, 4);
        assertTrue(shown(three, R.id.llCommontStar) && !shown(none, R.id.llCommontStar));
        assertEquals("3分", text(three, R.id.tvStar));
        // Stars are checked through the resource each background was made from: with three stars,
        // star 3 uses the pressed image and star 4 the normal one.
        assertEquals(R.mipmap.btn_shape_press, shadowOf(three.findViewById(R.id.ivStar3).getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.btn_shape_normal, shadowOf(three.findViewById(R.id.ivStar4).getBackground()).getCreatedFromResId());
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(3);
        // Moving the pager in code also updates the header selection, not only header clicks do.
        assertTrue(a.findViewById(R.id.tvRefuse).isSelected() && !a.findViewById(R.id.tvAccepted).isSelected());
        // A tab with no rows shows rlEmpty and hides the refresh layout that holds the list.
        waitUntil("empty view", () -> shown(page(a, 3), R.id.rlEmpty) && !shown(page(a, 3), R.id.swipeRefreshLayout));
    }

    @Test
    public void appointmentOrdersPageTabsRefreshAndOpenWorkOrder() throws Exception {
        addOldAppointments();
        AppointmentWorkOrderActivity a = open(AppointmentWorkOrderActivity.class);
        // Each tab loads page 1 twice (view built, then resumed): let both answers land.
        waitUntil("first loads", () -> pending.get() == 0);
        waitRows(a, 0, 20);
        // Row 0 shows the processing button and not the see-info button, and row 6 shows the
        // reverse.
        View toReview = row(a, 0, 0), accepted = row(a, 0, 6);
        assertEquals("张华（139****0002）", text(toReview, R.id.tvUserNameAndMobile));
        assertTrue(shown(toReview, R.id.tvImmediateProcessing) && !shown(toReview, R.id.tvSeeInfo));
        assertTrue(!shown(accepted, R.id.tvImmediateProcessing) && shown(accepted, R.id.tvSeeInfo));
        // Each pair is a row position and the button to tap; both buttons open
        // WorkOrderInfoActivity with the row's order guid as an extra: apt-0001 for row 0 and
        // apt-0002 for row 6.
        for (int[] b : new int[][]{{0, R.id.tvImmediateProcessing}, {6, R.id.tvSeeInfo}}) {
            click(row(a, 0, b[0]).findViewById(b[1]));
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WorkOrderInfoActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(b[0] == 0 ? "apt-0001" : "apt-0002", intent.getStringExtra(ParamsKey.orderGuid));
        }

        // The second page adds three rows, for 23, so the load-more row moves to position 23 and
        // shows END.
        click(row(a, 0, 20));
        waitRows(a, 0, 23);
        assertEquals(END, text(row(a, 0, 23), 0));
        // Back on the screen, the current page (2) is fetched again and overwrites its rows in place.
        record("appointments", 19).addProperty("orderState", "已受理");
        resume(a);
        // The wait passes only when row 22, the last row of page 2, shows the new state and the
        // count is still 23, which shows the rows were overwritten rather than appended.
        waitUntil("page 2 reloaded", () -> text(row(a, 0, 22), R.id.tvOrderState).equals("已受理") && data(a, 0).size() == 23);

        click(a.findViewById(R.id.llAudit));
        assertTrue(a.findViewById(R.id.tvAudit).isSelected());
        // Each tab loads its own first page; here tabs 1, 2 and 3 hold 6, 7 and 10 rows.
        waitRows(a, 1, 6);
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(2);
        assertTrue(a.findViewById(R.id.tvAccepted).isSelected() && !a.findViewById(R.id.tvAudit).isSelected());
        waitRows(a, 2, 7);
        click(a.findViewById(R.id.llRefuse));
        // As with the first tab, every pending load must answer before tab 3's rows are counted.
        waitUntil("tab loads", () -> pending.get() == 0);
        waitRows(a, 3, 10);

        // Clearing every appointment's staff leaves nothing for this staff member, so a refresh of
        // tab 3 must end on the empty view.
        for (JsonElement e : server.store.data.getAsJsonArray("appointments")) {
            e.getAsJsonObject().addProperty("staff", "");
        }
        pullToRefresh(a, 3);
        waitUntil("empty view", () -> shown(page(a, 3), R.id.rlEmpty));
    }

    /** The server refuses the staff member's requests (a business failure) while refused is true. */
    private void refuse(boolean refused) {
        // Edits the staff record under the store's lock, because the server can answer requests at
        // the same time; the flag is the same one that closing an account sets in SettingTest.
        synchronized (server.store) {
            JsonObject staff = server.store.data.getAsJsonArray("staff").get(0).getAsJsonObject();
            if (refused) {
                staff.addProperty("closed", true);
            } else {
                staff.remove("closed");
            }
        }
    }

    @Test
    public void failedPageIsAskedAgainAndFailedRefreshStopsSpinning() throws Exception {
        addOldAppointments();
        Activity main = startLoggedIn();
        // Both screens run the same scenario, each opened in turn from the one main screen.
        for (Class<? extends FragmentActivity> cls : Arrays.asList(ConslutOrderActivity.class, AppointmentWorkOrderActivity.class)) {
            main.startActivity(new Intent(main, cls));
            FragmentActivity a = next(cls);
            waitUntil("first loads", () -> pending.get() == 0);
            waitRows(a, 0, 20);
            refuse(true);
            click(row(a, 0, 20));
            // Waiting for no pending requests makes sure the failure has been handled before the
            // load-more row is expected to show FAIL.
            waitUntil("page 2 failed", () -> pending.get() == 0 && text(row(a, 0, 20), 0).equals(FAIL));
            refuse(false);
            // Tapping the failed row asks for page 2 again, and this time rows are added beyond
            // the first 20.
            click(row(a, 0, 20));
            waitUntil("page 2 on retry", () -> data(a, 0).size() > 20);

            SwipeRefreshLayout swipe = page(a, 0).findViewById(R.id.swipeRefreshLayout);
            refuse(true);
            // onRefresh through the listener does not start the spinner, so it is switched on by
            // hand; the failed refresh must switch it off.
            swipe.setRefreshing(true);
            pullToRefresh(a, 0);
            waitUntil("refresh failed, spinner stops", () -> pending.get() == 0 && !swipe.isRefreshing());
            refuse(false);
        }
    }

    /** Merges src as the page into dest with the owner's base class; returns the load-more row's text. */
    private String merge(Object owner, List<String> dest, int page, String... src) throws Exception {
        // A real adapter provides the load-more module whose state the merge sets; auto load-more
        // is turned off so that binding the row below does not ask for another page.
        BaseQuickAdapter adapter = new ConsultOrderAdapter(R.layout.item_consult_order_list, (List) dest);
        adapter.getLoadMoreModule().setAutoLoadMore(false);
        // The private method is looked up on BaseActivity or BaseFragment to match the owner; the
        // trailing 2 behaves as the page size in the expectations below, and the RecyclerView
        // argument is passed as null.
        Method m = (owner instanceof Activity ? BaseActivity.class : BaseFragment.class).getDeclaredMethod("setLoadMorePageData",
                List.class, List.class, RecyclerView.class, BaseQuickAdapter.class, int.class, int.class);
        m.setAccessible(true);
        m.invoke(owner, dest, new ArrayList<>(Arrays.asList(src)), null, adapter, page, 2);
        // A load-more row is created and bound outside any list just to read the text for the
        // module's current state.
        BaseViewHolder row = adapter.getLoadMoreModule().createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()));
        adapter.getLoadMoreModule().bind(row);
        return ((TextView) row.itemView).getText().toString();
    }

    @Test
    public void pageMergingCompletesEndsAndOverwritesInPlace() throws Exception {
        // The activity is built but never created, and the fragment is never attached; each only
        // serves as the receiver of the reflective call.
        for (Object owner : new Object[]{Robolectric.buildActivity(ConslutOrderActivity.class).get(), ConsultOrderFragment.newInstance(0)}) {
            List<String> dest = new ArrayList<>();
            // A worked trace with a page size of two: page 1 with a and b is full, so MORE. Page 2
            // with c is short, so END and a, b, c. Page 2 again with f overwrites c in place,
            // giving a, b, f. Page 1 with h clears the list and ends at once, because one row is
            // less than a page.
            assertEquals(MORE, merge(owner, dest, 1, "a", "b"));
            assertEquals(END, merge(owner, dest, 2, "c"));
            assertEquals(END, merge(owner, dest, 2, "f"));
            assertEquals(Arrays.asList("a", "b", "f"), dest);
            assertEquals(END, merge(owner, dest, 1, "h"));
            assertEquals(Arrays.asList("h"), dest);
        }
    }
}
