/*
 * Exercises the standby page against the test server in three parts. The first covers the
 * vehicle's details and its reports: busy state, refuel, routine check and repair. The second
 * continues the running order and checks that a waiting order is offered after another is
 * cancelled. The third is logout, refused while an order runs; otherwise it asks one supplier for
 * exit mileage and the other only for confirmation. Each report is read back from the server's
 * vehicle record, and several steps also check Global fields or the local login row.
 */
package com.za.rescue.dealer.ui.standby;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.za.rescue.dealer.AppHost;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.db.DbManager;
import com.za.rescue.dealer.ui.album.AlbumActivity;
import com.za.rescue.dealer.ui.login.LoginActivity;
import com.za.rescue.dealer.ui.repair.RepairActivity;
import com.za.rescue.dealer.ui.verify.VerifyActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The standby (home) page: the vehicle and its reports to the server, the running order, and logout. */
public class StandbyTest extends AppHost {

    @Test
    public void showsTheVehicleAndReportsStateFuelCheckAndRepair() {
        login("ZD002", "2001", "13900000001", "京B·S2001", "57000");
        StandbyActivity page = follow(StandbyActivity.class);
        // The order-count badge hides once the empty order list has loaded, and that is used as
        // the sign that the page is ready.
        waitFor("the order list", () -> !page.findViewById(R.id.tv_order_num).isShown());
        assertEquals("京B·S2001", text(page, R.id.vehicle_name));
        assertEquals("2001", text(page, R.id.staff_num));
        assertEquals("空闲", text(page, R.id.vehicle_state));
        assertTrue(page.findViewById(R.id.refuel).isShown() && page.findViewById(R.id.repair).isShown());
        // The terminal arrives asynchronously, so the wait needs both a positive
        // Global.TERMINAL_ID and the same id on the server's vehicle.
        waitFor("the track terminal", () -> Global.TERMINAL_ID > 0
                && server.vehicle(201).getLongValue("terminalId") == Global.TERMINAL_ID);

        // The service dialog's list is laid out by hand, because its rows exist only after layout;
        // row 1's name is compared after trimming.
        click(page, R.id.service_desc);
        RecyclerView services = ShadowDialog.getLatestDialog().findViewById(R.id.rv_car_service1);
        layOut(services);
        assertEquals(2, services.getAdapter().getItemCount());
        assertEquals("搭电", ((TextView) services.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.service_name)).getText().toString().trim());

        click(page, R.id.state_spiner);
        Dialog states = ShadowDialog.getLatestDialog();
        ListView rows = states.findViewById(R.id.listview);
        // performItemClick needs a row view, so getView builds one for row 1. The bottom button
        // then submits the chosen state, which becomes state 1.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        states.findViewById(R.id.bottom_btn).performClick();
        waitFor("the busy state", () -> "忙碌".equals(text(page, R.id.vehicle_state)));
        assertEquals(1, server.vehicle(201).getIntValue("vehicleState"));
        // The new state must reach both the server and the local login row.
        assertEquals(1, (int) DbManager.getInstance(page).queryLoginInfo().getVehicleState());

        click(page, R.id.refuel);
        Dialog fuel = ShadowDialog.getLatestDialog();
        ((TextView) fuel.findViewById(R.id.et_charge)).setText("300");
        ((TextView) fuel.findViewById(R.id.et_oil_cub)).setText("45.5");
        ((TextView) fuel.findViewById(R.id.et_mile)).setText("57100");
        // Fee, litres and mileage were typed as text; the server's record gives back 45.5 as a
        // double.
        fuel.findViewById(R.id.confirm).performClick();
        waitFor("the refuel record", () -> !server.vehicle(201).getJSONArray("fuel").isEmpty());
        JSONObject oil = server.vehicle(201).getJSONArray("fuel").getJSONObject(0);
        assertEquals(300, oil.getIntValue("fee"));
        assertEquals(45.5, oil.getDoubleValue("liter"), 0);
        assertEquals(57100, oil.getIntValue("mileage"));
        // The dialog's closing is waited for after the record is checked.
        waitFor("the refuel dialog to close", () -> !fuel.isShowing());

        click(page, R.id.maintain);
        Dialog check = ShadowDialog.getLatestDialog();
        RecyclerView items = check.findViewById(R.id.routine_inspection_list);
        layOut(items);
        // Only row 1 is ticked; the server's record then has engineOil 0 and coolingWater 1.
        items.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_routine_inspection).performClick();
        check.findViewById(R.id.routine_inspection_commit).performClick();
        waitFor("the routine check", () -> !server.vehicle(201).getJSONArray("checks").isEmpty());
        JSONObject checked = server.vehicle(201).getJSONArray("checks").getJSONObject(0);
        assertEquals(0, checked.getIntValue("engineOil"));
        assertEquals(1, checked.getIntValue("coolingWater"));

        click(page, R.id.repair);
        ActivityController<RepairActivity> repair = followLive(RepairActivity.class);
        click(repair.get(), R.id.iv_add_first);
        assertEquals(AlbumActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The album result is simulated while the repair page is away: PHOTO_PATH holds two files
        // joined by '#'.
        awayAndBack(repair, () -> Global.PHOTO_PATH = photoFile("damage1") + "#" + photoFile("damage2"));
        waitFor("the chosen photos", () -> "1/2".equals(text(repair.get(), R.id.tv_num)));
        // Confirming without a fee is refused with a toast, and the record is sent only after a
        // fee is typed.
        click(repair.get(), R.id.bt_confirm);
        assertEquals("请输入维修金额", lastToast());
        type(repair.get(), R.id.et_repair_fee, "120");
        click(repair.get(), R.id.bt_confirm);
        waitFor("the repair record", () -> !server.vehicle(201).getJSONArray("repairs").isEmpty());
        JSONObject fix = server.vehicle(201).getJSONArray("repairs").getJSONObject(0);
        assertEquals("120", fix.getString("fee"));
        assertEquals("21", fix.getString("userId"));
        assertEquals(2, fix.getJSONArray("photos").size());
        waitFor("the repair page to close", () -> repair.get().isFinishing());
    }

    @Test
    public void theRunningOrderContinuesAndAWaitingOrderIsOffered() {
        login("ZD001", "1001", "13800000001", "京A·T1002");
        // Order 5001 is in VERIFY, the entry at index 3 of STATUS_FLOW once the page has loaded
        // it.
        server.assign(102, 5001, "VERIFY");
        StandbyActivity page = follow(StandbyActivity.class);
        waitFor("the current order", () -> page.findViewById(R.id.continue_task).isShown());
        assertEquals("验证服务资格", text(page, R.id.service_state));
        assertEquals("拖车", text(page, R.id.service_code));
        assertEquals("北京市东城区东长安街1号", text(page, R.id.tv_accident_address));
        assertEquals("1", text(page, R.id.tv_order_num));
        assertEquals(Integer.valueOf(5001), Global.ORDER_INFO.getTaskId());
        assertEquals("VERIFY", Global.STATUS_FLOW[3]);
        // Continuing starts the page of the current state and finishes standby.
        click(page, R.id.continue_task);
        assertEquals(VerifyActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(page.isFinishing());

        // A second order becomes current and is then cancelled: the first one is left waiting.
        server.assign(102, 5004, "START");
        server.cancel(5004);
        // A new standby page is opened to pick up the server's change, and the waiting order is
        // offered in a dialog's list.
        StandbyActivity again = open(StandbyActivity.class);
        waitFor("the offer of the waiting order", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rv_task) != null);
        RecyclerView offered = ShadowDialog.getLatestDialog().findViewById(R.id.rv_task);
        layOut(offered);
        assertEquals(1, offered.getAdapter().getItemCount());
        // Executing row 0 makes 5001 current again, both on the server's vehicle and in
        // Global.ORDER_INFO.
        offered.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.execute_task).performClick();
        waitForStart(VerifyActivity.class);
        assertEquals(Integer.valueOf(5001), server.vehicle(102).getInteger("currentTaskId"));
        assertEquals(Integer.valueOf(5001), Global.ORDER_INFO.getTaskId());
        assertTrue(again.isFinishing());
    }

    @Test
    public void logoutIsRefusedWhileAnOrderRunsAndOtherwiseReturnsToLogin() {
        login("ZD002", "2001", "13900000001", "京B·S2001", "56200");
        server.assign(201, 5002, "GOTO");
        StandbyActivity page = follow(StandbyActivity.class);
        // Logout is tried only after the running order is known locally, so the refusal branch is
        // taken.
        waitFor("the current order", () -> Global.ORDER_INFO != null);
        click(page, R.id.login_out);
        assertEquals("当前任务还在进行", lastToast());
        // The refused logout leaves the vehicle's status at 1 on the server.
        assertEquals(1, server.vehicle(201).getIntValue("status"));

        server.cancel(5002);
        StandbyActivity idle = follow(StandbyActivity.class);
        // Both the global order and the continue button must clear before logout takes the idle
        // branch.
        waitFor("the empty order list", () -> Global.ORDER_INFO == null && !idle.findViewById(R.id.continue_task).isShown());
        click(idle, R.id.login_out);
        waitFor("the exit mileage dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.ed_mileage) != null);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("上班时公里数： 56200 公里", ((TextView) exit.findViewById(R.id.enterMileage)).getText().toString());
        ((TextView) exit.findViewById(R.id.ed_mileage)).setText("56100");
        exit.findViewById(R.id.bottom_btn).performClick();
        // An exit mileage of 56100 is below the 56200 given at login and is refused; 56300 is
        // accepted and stored as exitMileage.
        assertEquals("上班公里数大于下班公里数", lastToast());
        ((TextView) exit.findViewById(R.id.ed_mileage)).setText("56300");
        exit.findViewById(R.id.bottom_btn).performClick();
        waitForStart(LoginActivity.class);
        assertEquals(0, server.vehicle(201).getIntValue("status"));
        assertEquals(56300, server.vehicle(201).getIntValue("exitMileage"));
        // Logging out clears the vehicle from the local login row.
        assertNull(DbManager.getInstance(idle).queryLoginInfo().getVehicleId());

        // Other suppliers only confirm.
        while (nextStarted() != null) ;
        // The started-activity queue was emptied just above, so waitForStart sees only the login
        // page started by this logout.
        login("ZD001", "1001", "13800000001", "京A·T1001");
        StandbyActivity other = follow(StandbyActivity.class);
        waitFor("the order list", () -> !other.findViewById(R.id.tv_order_num).isShown());
        click(other, R.id.login_out);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForStart(LoginActivity.class);
        assertEquals(0, server.vehicle(101).getIntValue("status"));
    }
}
