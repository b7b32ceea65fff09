/*
 * Covers the appointment work-order details screen and the handling form against the test server's
 * "appointments" data. openFromList goes from the Mine page's appointment list to one row, and
 * details builds the WorkOrderInfoActivity from the intent the app started, then waits until the
 * order number has loaded. rows flattens the details adapter into "title=content;" text, so a
 * whole table can be checked at once. Expected values are read from server.store.data through
 * appointment, and the handling tests check both the server data and the reloaded details.
 * askToCall takes the contact button through its permission explanation.
 */
package com.brirario.android.businessservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirario.android.businessservices.mvp.model.GetMemberAppointmentListBean;
import com.brirario.android.businessservices.mvp.model.WorkOrderInfoBean;
import com.brirario.android.businessservices.ui.activity.MainActivity;
import com.brirario.android.businessservices.ui.activity.workorder.AppointmentWorkOrderActivity;
import com.brirario.android.businessservices.ui.activity.workorder.HanldingWorkOrderActivity;
import com.brirario.android.businessservices.ui.activity.workorder.WorkOrderInfoActivity;
import com.brirario.android.businessservices.ui.adapter.AppointmentWorkOrderAdapter;
import com.brirario.android.businessservices.ui.adapter.WorkOrderInfoAdapter;
import com.brirario.android.businessservices.ui.dialog.AlertRequstPermission;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class WorkOrderTest extends AppTestBase {

    /** Logs in and, from the Mine page's appointment orders, taps the given order's row. */
    private ActivityController<WorkOrderInfoActivity> openFromList(String orderGuid) {
        MainActivity main = startLoggedIn();
        click(main.findViewById(R.id.rlMine));
        click(main.findViewById(R.id.llAppointment));
        AppointmentWorkOrderActivity list = next(AppointmentWorkOrderActivity.class);
        RecyclerView rv = list.findViewById(R.id.rvList);
        List<GetMemberAppointmentListBean.ResultDataBean.ListBean> rows = ((AppointmentWorkOrderAdapter) rv.getAdapter()).getData();
        // The list loads asynchronously; rows is the adapter's own list, so it fills while this
        // waits.
        waitUntil("appointment list", () -> rows.size() > 0);
        int position = 0;
        // An order that is not in the list runs the index past the end and fails with an index
        // error.
        while (!rows.get(position).getOrderGuid().equals(orderGuid)) {
            position++;
        }
        rv.measure(0, 0);
        // Without measure and layout no holders exist; the 20000-pixel height lays out enough rows
        // for findViewHolderForAdapterPosition to return the one tapped.
        rv.layout(0, 0, 1080, 20000);
        click(rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvSeeInfo));
        return details();
    }

    /** Starts the details screen the app asked for and waits for its data. */
    private ActivityController<WorkOrderInfoActivity> details() {
        // Robolectric only records the start request, so the intent is taken from the queue
        // (removing it) and the activity is built from it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WorkOrderInfoActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<WorkOrderInfoActivity> c = Robolectric.buildActivity(WorkOrderInfoActivity.class, intent).setup();
        // The order number is filled from the loaded data, so a non-empty value means the details
        // arrived.
        waitUntil("details", () -> text(c.get(), R.id.tvWorkOrderNumber).length() > 0);
        return c;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Two rows, A with content 1 and B with 2, give "A=1;B=2;"; the format keeps each value next
     * to its label.
     */
    private static String rows(WorkOrderInfoActivity info) {
        StringBuilder sb = new StringBuilder();
        for (WorkOrderInfoBean row : ((WorkOrderInfoAdapter) ((RecyclerView) info.findViewById(R.id.rvList)).getAdapter()).getData()) {
            sb.append(row.getTitle()).append('=').append(row.getContent()).append(';');
        }
        return sb.toString();
    }

    /**
     * Returns the server's own object for the guid, or null when none matches, so callers can edit
     * it in place.
     */
    private static JsonObject appointment(JsonObject data, String guid) {
        for (JsonElement e : data.getAsJsonArray("appointments")) {
            if (e.getAsJsonObject().get("orderGuid").getAsString().equals(guid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Taps contact and confirms the explanation; returns the system's permission request. */
    private ShadowActivity.PermissionsRequest askToCall(WorkOrderInfoActivity info) {
        click(info.findViewById(R.id.tvContract));
        AlertRequstPermission alert = dialog(info, "requst_call_permission_title");
        assertNotNull("permission explained", alert);
        click(alert.getDialog().findViewById(R.id.tvConfirm));
        ShadowActivity.PermissionsRequest request = shadowOf(info).getLastRequestedPermission();
        // The first requested permission must be CALL_PHONE.
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        return request;
    }

    @Test
    public void detailsShowTheOrderAndContactDialsTheMember() {
        WorkOrderInfoActivity info = openFromList("apt-0004").get();
        JsonObject apt = appointment(server.store.data, "apt-0004");
        assertEquals("公证办理", text(info, R.id.tvOrderTitle));
        assertEquals("张华（139****0002）", text(info, R.id.tvUserNameAndMobile));
        assertEquals("待审核", text(info, R.id.tvOrderState));
        assertEquals(info.getColor(R.color.colorFCA100), ((TextView) info.findViewById(R.id.tvOrderState)).getCurrentTextColor());
        assertEquals("ZD-320102-0001", text(info, R.id.tvDeviceNumber));
        assertEquals("梅园社区服务点", text(info, R.id.tvDeviceName));
        assertEquals(apt.get("orderCustomerId").getAsString(), text(info, R.id.tvWorkOrderNumber));
        assertEquals(apt.get("createDate").getAsString(), text(info, R.id.tvOrderCreatDate));
        // The appointment row shows only the part of appointDate before the first space, the date
        // without the time.
        assertEquals("所在省市=江苏省 南京市;所在地区=玄武区;公证处=玄武区公证处;姓名=张华;联系电话=13900000002;预约时间="
                + apt.get("appointDate").getAsString().split(" ")[0] + ";备注=办理房产继承公证;", rows(info));
        // A pending order hides the processing date and opinions and shows the bottom bar with the
        // actions.
        assertEquals(View.GONE, info.findViewById(R.id.llProcessingDate).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.llProcessingOpinions).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.rlBottom).getVisibility());

        ShadowActivity.PermissionsRequest request = askToCall(info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        info.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000002", call.getDataString());
    }

    @Test
    public void handlingRefusesTheOrderAndTheDetailsShowIt() {
        ActivityController<WorkOrderInfoActivity> c = openFromList("apt-0010");
        click(c.get().findViewById(R.id.tvImmediateProcessing));
        // The details screen is paused and stopped as when the user leaves it; start and resume
        // below bring it back to reload.
        c.pause().stop();
        HanldingWorkOrderActivity handling = next(HanldingWorkOrderActivity.class);
        assertTrue("accept chosen at first", handling.findViewById(R.id.ivAcceptance).isSelected());
        // Accept is selected at first, but confirm stays disabled until an opinion is typed.
        assertFalse(handling.findViewById(R.id.tvConfirm).isEnabled());
        click(handling.findViewById(R.id.llRefusalToAccept));
        assertTrue(handling.findViewById(R.id.ivRefusalToAccept).isSelected());
        assertFalse(handling.findViewById(R.id.ivAcceptance).isSelected());
        type(handling.findViewById(R.id.etHandlingOpinions), "不属于受理范围");
        assertTrue(handling.findViewById(R.id.tvConfirm).isEnabled());
        click(handling.findViewById(R.id.tvConfirm));
        waitUntil("handled", handling::isFinishing);
        assertEquals("工单处理成功", ShadowToast.getTextOfLatestToast());
        // The server data must now hold the refused state and the typed opinion as the suggestion.
        JsonObject apt = appointment(server.store.data, "apt-0010");
        assertEquals("拒绝受理", apt.get("orderState").getAsString());
        assertEquals("不属于受理范围", apt.get("suggestion").getAsString());

        // Resuming the same details screen must reload from the server and show the refused state.
        WorkOrderInfoActivity info = c.start().resume().get();
        waitUntil("reloaded", () -> text(info, R.id.tvOrderState).equals("拒绝受理"));
        // A refused order shows its state in a different color, shows the processing date and
        // opinion, and hides the bottom bar.
        assertEquals(info.getColor(R.color.color999999), ((TextView) info.findViewById(R.id.tvOrderState)).getCurrentTextColor());
        assertEquals(View.VISIBLE, info.findViewById(R.id.llProcessingDate).getVisibility());
        assertEquals(apt.get("handleDate").getAsString(), text(info, R.id.tvProcessingDate));
        assertEquals(View.VISIBLE, info.findViewById(R.id.llProcessingOpinions).getVisibility());
        assertEquals("不属于受理范围", text(info, R.id.tvProcessingOpinions));
        assertEquals(View.GONE, info.findViewById(R.id.rlBottom).getVisibility());
    }

    @Test
    public void handlingKeepsTheFormWhenTheServerRefuses() {
        MainActivity main = startLoggedIn();
        HanldingWorkOrderActivity.launcher(main, "apt-0001", "法律援助");
        HanldingWorkOrderActivity handling = next(HanldingWorkOrderActivity.class);
        // An opinion made only of spaces counts as blank and keeps confirm disabled.
        type(handling.findViewById(R.id.etHandlingOpinions), "   ");
        assertFalse("blank opinion", handling.findViewById(R.id.tvConfirm).isEnabled());
        type(handling.findViewById(R.id.etHandlingOpinions), "予以受理");
        // The server data is marked as already handled before confirm, so the server refuses the
        // request.
        appointment(server.store.data, "apt-0001").addProperty("orderState", "已受理");
        click(handling.findViewById(R.id.tvConfirm));
        waitUntil("refused", () -> "该工单已处理，请勿重复操作".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(handling.isFinishing());
        // After the refusal the screen stays open and the typed opinion is kept.
        assertEquals("予以受理", text(handling, R.id.etHandlingOpinions));
    }

    @Test
    public void detailsRowsFollowTheServiceTypeAndState() {
        MainActivity main = startLoggedIn();
        // guid, service, state, row count, one row (its position shows the values keep their labels)
        String[][] cases = {
                {"apt-0001", "法律援助", "待审核", "32", "受援人姓名=李明;性别=女;出生日期=1992-11-20;"},
                {"apt-0005", "公证办理", "已受理", "7", "姓名=王芳;联系电话=13900000003;"},
                {"apt-0009", "预约行政复议", "拒绝受理", "7", "复议机构=玄武区人民政府行政复议办公室;姓名=李明;"},
                {"apt-0010", "人民调解", "待审核", "11", "调解类型=邻里纠纷;调解事项=楼上漏水造成损失，协商赔偿未果。;"},
                {"apt-0014", "司法鉴定", "已受理", "6", "鉴定处=玄武区司法鉴定所;姓名=王芳;联系电话=13900000003;"},
                {"apt-0018", "约见驻点顾问", "拒绝受理", "7", "服务单位=梅园社区法律顾问工作室;"},
        };
        WorkOrderInfoActivity info = null;
        for (String[] k : cases) {
            // Each case opens the details directly through the launcher with guid and service
            // type, without the list.
            WorkOrderInfoActivity.launcher(main, k[0], k[1]);
            info = details().get();
            String rows = rows(info);
            // String.split drops trailing empty strings, so "A=1;B=2;" gives 2 pieces, which is
            // the number of rows.
            assertEquals(k[0], Integer.parseInt(k[3]), rows.split(";").length);
            assertTrue(k[0] + ": " + rows, rows.startsWith("所在省市=江苏省 南京市;所在地区=玄武区;") && rows.contains(k[4]));
            assertEquals(k[2], text(info, R.id.tvOrderState));
            // Only the pending state counts as open: the bottom bar shows and the processing
            // opinions stay hidden.
            boolean open = k[2].equals("待审核");
            assertEquals(k[0], open ? View.VISIBLE : View.GONE, info.findViewById(R.id.rlBottom).getVisibility());
            assertEquals(k[0], open ? View.GONE : View.VISIBLE, info.findViewById(R.id.llProcessingOpinions).getVisibility());
            // Open orders show an empty opinion; handled ones show the suggestion stored on the
            // server.
            assertEquals(k[0], open ? "" : appointment(server.store.data, k[0]).get("suggestion").getAsString(),
                    text(info, R.id.tvProcessingOpinions));
        }
        // info is the screen from the last case, apt-0018, whose table ends with its remark row.
        assertTrue(rows(info).endsWith("备注=咨询遗嘱订立事宜;"));

        // Refusing the phone permission shows the settings hint and dials nothing.
        ShadowActivity.PermissionsRequest request = askToCall(info);
        info.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请去设置里进行拨打电话授权", ShadowToast.getTextOfLatestToast());
        // Peeking leaves the queue as it is; either nothing was started or what was started is not
        // a CALL intent.
        Intent last = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertFalse(last != null && Intent.ACTION_CALL.equals(last.getAction()));
    }
}
