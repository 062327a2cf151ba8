/*
 * Drives the order map page under Robolectric against the test server from AppHost. A dispatched
 * order is accepted, refused, or found cancelled, and an accepted order is walked through START,
 * the arrival step and SENDTO, with each upload checked for its type, position and time. The
 * public static helpers depend on one another in order. accepted leaves the standby page resumed,
 * and continueOrder needs that page. submit expects the step page to finish once the step is
 * taken. gps feeds a fix straight into LBSManager's listener, so every upload's position is the
 * one given by the last gps call.
 */
package com.za.rescue.dealer.ui.map;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.za.rescue.dealer.AppHost;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.db.DbManager;
import com.za.rescue.dealer.ui.arriveDestPhoto.arriveDestPhotoActivity;
import com.za.rescue.dealer.ui.standby.StandbyActivity;
import com.za.rescue.dealer.ui.standby.bean.OrderInfoBean;
import com.za.rescue.dealer.ui.verify.VerifyActivity;
import com.za.rescue.dealer.utils.LBSManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The map page: a pushed order accepted or refused, and the running order's steps (START, GOTO,
 * SENDTO) uploaded with their time and location (queued without network: see VerifyTest).
 * AMap's route search has no network here: no route is drawn and the page goes on without it.
 */
public class MapTest extends AppHost {

    @Test
    public void acceptMakesTheVehicleBusyAndRefuseGivesTheOrderBack() {
        // Vehicle 101 now holds order 5004, and the refusal of 5002 below is checked against this
        // as the vehicle's current task.
        accepted("京A·T1001", 101, 5004);
        JSONObject order = server.order(5004);
        assertEquals("START", order.getString("taskState"));
        assertNotNull(order.getString("acceptTime"));
        assertEquals(1, server.vehicle(101).getIntValue("vehicleState"));
        // The busy state is checked in two places: the server's vehicle record and the login row
        // stored in the local database.
        assertEquals(1, (int) DbManager.getInstance(app()).queryLoginInfo().getVehicleState());
        assertTrue(DbManager.getInstance(app()).queryNewTasks().isEmpty());
        assertFalse(Global.HAVE_NEW_ORDER);

        // A second order is pushed while 5004 is still running, and its map page is the one
        // refused.
        assertTrue(server.dispatch(101, 5002));
        MapActivity map = follow(MapActivity.class);
        click(map, R.id.bt_refuse);
        confirm();
        waitFor("the refusal", map::isFinishing);
        order = server.order(5002);
        // A refusal adds one entry to the order's refusals and clears its vehicleId, but leaves
        // 5004 as the vehicle's current task.
        assertEquals(1, order.getJSONArray("refusals").size());
        assertNull(order.get("vehicleId"));
        assertEquals(5004, server.vehicle(101).getIntValue("currentTaskId"));

        // An order cancelled while its page is open: accepting it is answered with code 4.
        assertTrue(server.dispatch(101, 5002));
        map = follow(MapActivity.class);
        // The cancel happens on the server after the page has opened, so the page still offers
        // acceptance for an order that no longer exists.
        assertTrue(server.cancel(5002));
        click(map, R.id.bt_accept);
        confirm();
        waitFor("the answer", map::isFinishing);
        // After the refused accept, the app returns to standby and keeps no new task locally,
        // while the server keeps the order as CANCEL.
        assertEquals(StandbyActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(DbManager.getInstance(app()).queryNewTasks().isEmpty());
        assertEquals("CANCEL", server.order(5002).getString("taskState"));
    }

    @Test
    public void stepsUploadTheirTimeAndLocationAndOpenTheNextPage() {
        // With no current location, the locate and offline-map buttons below take their no-fix
        // branches and only toast.
        Global.CURRENT_LOC = null;
        MapActivity map = continueOrder(accepted("京A·T1002", 102, 5001));
        assertEquals("调度成功，等待出发", text(map, R.id.tv_title));
        assertEquals("出发", text(map, R.id.bt_submit));
        // The track id is read before departing, so that the traceIdAB sent with the START step
        // can be compared with it.
        long track = Global.TRACK_ID;
        assertNotEquals("the START page creates the AB track", 0L, track);
        click(map, R.id.iv_call_customer);
        assertEquals("tel:13700000001", nextStarted().getDataString());
        // Calling the customer also records a contact on the order asynchronously, so the single
        // contact is waited for, not asserted at once.
        waitFor("the contact record", () -> server.order(5001).getJSONArray("contacts").size() == 1);
        click(map, R.id.iv_call_server);
        assertEquals("tel:4008100100", nextStarted().getDataString());
        click(map, R.id.iv_traffic);
        assertEquals(1f, map.findViewById(R.id.iv_traffic).getAlpha(), 0f);
        click(map, R.id.iv_location);
        // Without a fix, both buttons stop at a toast and no dialog is shown.
        assertEquals("暂未获取到定位", lastToast());
        click(map, R.id.iv_download);
        assertEquals("定位失败，无法下载离线地图", lastToast());

        // gps sets the city, so the offline-map offer opened after this fix names that city in its
        // message.
        gps(39.91, 116.40);
        click(map, R.id.iv_download);
        waitFor("the offline map offer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView offer = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(offer.getText().toString().startsWith("当前城市：北京市 ,离线地图包大小约"));
        ShadowDialog.getLatestDialog().dismiss();
        // START is upload 0, with the fix given just before it.
        submit(map);
        assertUpload(0, "START", 39.91, 116.40);
        assertEquals(track, server.order(5001).getLongValue("traceIdAB"));
        // A new fix before the next step makes the second upload's position differ from the
        // first's.
        gps(39.92, 116.41);

        map = follow(MapActivity.class);
        assertEquals("到达事发地", text(map, R.id.bt_submit));
        submit(map);
        // The arrival step is upload 1, of type COMMON, at the second fix. It also sets arriveTime
        // and resets Global.TRACK_ID to 0.
        assertUpload(1, "COMMON", 39.92, 116.41);
        assertNotNull(server.order(5001).getString("arriveTime"));
        assertEquals("arriving stops the track", 0L, (long) Global.TRACK_ID);
        follow(VerifyActivity.class);

        // The pages between belong to other steps: the server moves the order on to SENDTO.
        server.assign(102, 5001, "SENDTO");
        // A fresh standby page is built so that it reads the reassigned SENDTO order from the
        // server.
        map = continueOrder(Robolectric.buildActivity(StandbyActivity.class).setup());
        assertEquals("到达目的地", text(map, R.id.bt_submit));
        gps(39.95, 116.30);
        submit(map);
        assertUpload(2, "ARRIVE_DEST", 39.95, 116.30);
        // The ARRIVE_DEST upload carries flowType as the string "2".
        assertEquals("2", server.order(5001).getJSONArray("uploads").getJSONObject(2).getJSONObject("fields").getString("flowType"));
        assertNotNull(server.order(5001).getString("arriveDestTime"));
        follow(arriveDestPhotoActivity.class);
    }

    /**
     * Checks upload number index of order 5001 only. Latitude and longitude must match to 1e-9,
     * and operateTime must lie within 60000 ms of now, so a missing or stale timestamp fails but
     * the exact time is not checked.
     */
    private static void assertUpload(int index, String type, double lat, double lng) {
        JSONObject upload = server.order(5001).getJSONArray("uploads").getJSONObject(index);
        JSONObject fields = upload.getJSONObject("fields");
        assertEquals(type, fields.getString("type"));
        assertEquals(lat, fields.getDoubleValue("lat"), 1e-9);
        assertEquals(lng, fields.getDoubleValue("lng"), 1e-9);
        assertTrue(Math.abs(System.currentTimeMillis() - fields.getLongValue("operateTime")) < 60000);
        assertNotNull(upload.getString("time"));
    }

    /**
     * Logs driver 1001 in on the vehicle, has the server dispatch the order to it and accepts it on
     * the pushed map page; returns the standby page, in front again.
     */
    public static ActivityController<StandbyActivity> accepted(String vehicleName, int vehicleId, int taskId) {
        // followLive keeps the controller, so the standby page's lifecycle can be driven by hand
        // around the pushed map page.
        login("ZD001", "1001", "13800000001", vehicleName);
        ActivityController<StandbyActivity> standby = followLive(StandbyActivity.class);
        assertTrue(server.dispatch(vehicleId, taskId));
        MapActivity map = follow(MapActivity.class);
        // Standby is paused and stopped while the map page is in front, then restarted and resumed
        // after acceptance, as if the user had returned to it.
        standby.pause().stop();
        click(map, R.id.bt_accept);
        confirm();
        waitFor("the acceptance", map::isFinishing);
        standby.restart().resume();
        return standby;
    }

    /** The user continues the current order from the standby page: its step page. */
    public static MapActivity continueOrder(ActivityController<StandbyActivity> standby) {
        // The continue button is waited for because it shows only after the standby page has
        // loaded the current order.
        waitFor("the current order", () -> standby.get().findViewById(R.id.continue_task).isShown());
        click(standby.get(), R.id.continue_task);
        return follow(MapActivity.class);
    }

    /** Presses the step button and waits until the server took the step and the page moved on. */
    public static void submit(MapActivity map) {
        click(map, R.id.bt_submit);
        // The page finishing is the only signal used that the step's upload was answered and the
        // next page was started.
        waitFor("the step's upload", map::isFinishing);
    }

    /** The GPS device hands a fix to the app's location listener. */
    public static void gps(double lat, double lng) {
        AMapLocation loc = new AMapLocation("gps");
        loc.setLatitude(lat);
        loc.setLongitude(lng);
        loc.setCity("北京市");
        loc.setCityCode("010");
        // The listener field is called directly, with no location client involved; the city and
        // city code set here feed the offline-map offer.
        LBSManager.getInstance().mLocationListener.onLocationChanged(loc);
    }

    /** Presses the positive button of the dialog shown last. */
    public static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theStartStepAsksToCallTheCustomerBeforeDeparting() {
        // Driver 2001 logs in with a fifth argument, and order 5002 is then assigned in state
        // START.
        login("ZD002", "2001", "13900000001", "京B·S2001", "56000");
        MapActivity map = continueAssignedOrder(201, 5002, "START", MapActivity.class).get();
        // On START the first-call button stands in for the step button; tapping it dials the
        // customer and brings the depart button back.
        assertEquals("the first-call button", View.VISIBLE, map.findViewById(R.id.bt_start).getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.bt_submit).getVisibility());
        click(map, R.id.bt_start);
        assertEquals("tel:13700000002", nextStarted().getDataString());
        assertEquals("出发", text(map, R.id.bt_submit));
        assertEquals(View.VISIBLE, map.findViewById(R.id.bt_submit).getVisibility());
    }

    @Test
    public void aRepeatedLastStepHasNoNextStep() {
        // The flow ends with SETTLEMENT twice, and the expected next status is the empty string,
        // not SETTLEMENT again. The globals are cleared before the assertion, so a failure leaves
        // them null too.
        Global.ORDER_INFO = new OrderInfoBean();
        Global.ORDER_INFO.setTaskState("SETTLEMENT");
        Global.STATUS_FLOW = "START,GOTO,SENDTO,SETTLEMENT,SETTLEMENT".split(",");
        String next = Global.NEXT_STATUS();
        Global.ORDER_INFO = null;
        Global.STATUS_FLOW = null;
        assertEquals("", next);
    }
}
