/*
 * Runs order 5001 from set-off to the history's trace page against AppHost's server. Each page is
 * reached with follow or followLive from the page before it. followLive keeps the controller so
 * that photoFromAlbum can cycle the page after the album returns. fix feeds a position through
 * LBSManager's listener and waits until the server has it, so each point lands in the track
 * running at that moment: two in the AB track and two in the BC track. The test reads Global's
 * current order and track id directly between steps.
 */
package com.za.rescue.dealer.ui.checkVehicle;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.za.rescue.dealer.AppHost;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.db.DbManager;
import com.za.rescue.dealer.ui.arriveDestPhoto.arriveDestPhotoActivity;
import com.za.rescue.dealer.ui.inoperation.InOperationActivity;
import com.za.rescue.dealer.ui.historyDetail.HistoryDetailActivity;
import com.za.rescue.dealer.ui.historyTasks.HistoryTasksActivity;
import com.za.rescue.dealer.ui.map.MapActivity;
import com.za.rescue.dealer.ui.map.MapTest;
import com.za.rescue.dealer.ui.me.MeActivity;
import com.za.rescue.dealer.ui.orderConfirm.OrderConfirmActivity;
import com.za.rescue.dealer.ui.standby.StandbyActivity;
import com.za.rescue.dealer.ui.success.SuccessActivity;
import com.za.rescue.dealer.ui.trace.TraceActivity;
import com.za.rescue.dealer.ui.verify.VerifyActivity;
import com.za.rescue.dealer.utils.LBSManager;
import com.za.rescue.dealer.utils.MapTrackClient;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An accepted tow order goes on as the driver works it: set off (AB track starts), arrival and verification on
 * site, vehicle check, the work (BC track starts), arrival at the destination (map page), destination photo,
 * settlement (supplier type 2) and the finished page; each step is read back on the server, the vehicle is free
 * at the end, and the history shows the order's two legs on its trace page.
 */
public class CheckVehicleTest extends AppHost {

    @Test
    public void anOrderRunsFromTheVehicleCheckToTheFinishedPage() {
        login("ZD001", "1001", "13800000001", "京A·T1001");
        // The order starts in the START state on the map page; submitting sets off and starts the
        // first track, whose id is copied from Global next.
        MapActivity start = continueAssignedOrder(101, 5001, "START", MapActivity.class).get();
        MapTest.submit(start);
        // Copied now because a later step replaces Global.TRACK_ID with the destination track's
        // id.
        long trackAB = Global.TRACK_ID;
        fix(39.9000, 116.3900);
        fix(39.9087, 116.3975);
        // The next map page's submit leads to the verify page.
        MapTest.submit(follow(MapActivity.class));
        VerifyActivity verify = follow(VerifyActivity.class);
        type(verify, R.id.ed_verify_content, "88888");
        click(verify, R.id.btn_verify);
        ActivityController<CheckVehicleActivity> check = followLive(CheckVehicleActivity.class);
        RecyclerView slots = (RecyclerView) check.get().findViewById(R.id.rv_photo_grid);
        // Four photo slots; the sample image of slot 2 loads asynchronously, so the grid is laid
        // out again on each poll.
        assertEquals(4, slots.getAdapter().getItemCount());
        waitFor("the sample picture of an empty slot", () -> {
            layOut(slots);
            return ((ImageView) slots.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.photo)).getDrawable() != null;
        });
        photoFromAlbum(check, () -> clickItem(slots, 0), "group");
        click(check.get(), R.id.bt_confirm);
        // Confirming with only slot 0 filled is refused while slot 1 is empty.
        assertEquals("请拍摄被救车辆车架号码或行驶证照片", lastToast());
        photoFromAlbum(check, () -> clickItem(slots, 1), "vin");
        click(check.get(), R.id.bt_confirm);

        ActivityController<InOperationActivity> work = followLive(InOperationActivity.class);
        JSONObject order = server.order(5001);
        assertEquals("OPERATION", order.getString("taskState"));
        // After the confirm, the two check photos are stored under the server order's OPERATION
        // key.
        assertEquals(2, order.getJSONObject("photos").getJSONObject("OPERATION").size());
        assertEquals("作业完成，开始拖车", text(work.get(), R.id.finished));
        RecyclerView workSlots = (RecyclerView) work.get().findViewById(R.id.rv_photos);
        click(work.get(), R.id.finished);
        assertEquals("请拍摄完成装车照片", lastToast());
        photoFromAlbum(work, () -> clickItem(workSlots, 0), "loaded");
        click(work.get(), R.id.finished);

        MapActivity map = followLive(MapActivity.class).get();
        // Global.TRACK_ID now holds the second track, which the server has already stored as
        // traceIdBC.
        long trackBC = Global.TRACK_ID;
        assertEquals(trackBC, server.order(5001).getLongValue("traceIdBC"));
        fix(39.9300, 116.3500);
        fix(39.9593, 116.2981);
        // The submit on this map page leads to the destination-photo page.
        click(map, R.id.bt_submit);

        ActivityController<arriveDestPhotoActivity> dest = followLive(arriveDestPhotoActivity.class);
        click(dest.get(), R.id.bt_confirm);
        assertEquals("请拍摄到达拖车目的地照片", lastToast());
        photoFromAlbum(dest, () -> clickItem((RecyclerView) dest.get().findViewById(R.id.rv_photo_grid), 0), "dest");
        click(dest.get(), R.id.bt_confirm);

        ActivityController<OrderConfirmActivity> settle = followLive(OrderConfirmActivity.class);
        OrderConfirmActivity page = settle.get();
        waitFor("the trace distance", () -> ((TextView) page.findViewById(R.id.tv_dist_BC)).getText().length() > 0);
        // The BC field shows 10 and the typed AB mileage is 15; the server's settlement then
        // records carryMileage "10000" and startMileage "15000", each value times 1000.
        assertEquals("10", text(page, R.id.mileage_Bc));
        type(page, R.id.mileage_Ab, "15");
        type(page, R.id.wait_fee2, "30");
        click(page, R.id.confirm);
        assertEquals("请拍摄车辆状况检查表照片", lastToast());
        photoFromAlbum(settle, () -> click(page, R.id.photo), "sheet");
        click(page, R.id.confirm);
        // Advances the main looper three seconds so the delayed step after confirm runs before the
        // success page is looked for.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));

        SuccessActivity success = followLive(SuccessActivity.class).get();
        assertEquals("大众 京N88888 任务已完成", text(success, R.id.tv_label));
        order = server.order(5001);
        assertEquals("FINISH", order.getString("taskState"));
        assertTrue(order.containsKey("arriveDestTime") && order.containsKey("successTime"));
        JSONObject photos = order.getJSONObject("photos");
        // The loaded, destination and sheet photos make 3; they sit under three state keys, so
        // only their sum is checked.
        assertEquals("work, destination and check-sheet photos", 3,
                photos.getJSONObject("SENDTO").size() + photos.getJSONObject("SETTLEMENT").size() + photos.getJSONObject("FINISH").size());
        JSONObject fees = order.getJSONObject("settlement");
        assertEquals("15000", fees.getString("startMileage"));
        assertEquals("10000", fees.getString("carryMileage"));
        assertEquals("30", fees.getString("waitFee"));
        // The vehicle is free on both sides: state 0 with no current task on the server, no order
        // in Global and state 0 in the local login row.
        assertEquals(0, server.vehicle(101).getIntValue("vehicleState"));
        assertNull(server.vehicle(101).get("currentTaskId"));
        assertNull(Global.ORDER_INFO);
        assertEquals(0, (int) DbManager.getInstance(app()).queryLoginInfo().getVehicleState());

        click(success, R.id.tv_back);
        StandbyActivity home = followLive(StandbyActivity.class).get();
        waitFor("the standby page without an order",
                () -> "当前暂无任务".equals(text(home, R.id.service_state)));

        click(home, R.id.information);
        click(follow(MeActivity.class), R.id.history_tasks);
        RecyclerView tasks = (RecyclerView) follow(HistoryTasksActivity.class).findViewById(R.id.rv_tasks);
        waitFor("the history", () -> tasks.getAdapter().getItemCount() > 0);
        // itemWithText gives the position of the row whose task code shows that text, so the click
        // does not depend on the history's order.
        clickItem(tasks, itemWithText(tasks, R.id.taskCode, "RSA20240501001"));
        HistoryDetailActivity detail = follow(HistoryDetailActivity.class);
        waitFor("the task detail", () -> "RSA20240501001".equals(text(detail, R.id.task_no)));
        // Clears earlier toasts so that the check at the end sees only what the trace page showed.
        ShadowToast.reset();
        click(detail, R.id.trace);
        Bundle legs = follow(TraceActivity.class).getIntent().getExtras();
        assertEquals(trackAB + "", legs.getString("traceIdAB"));
        assertEquals(trackBC + "", legs.getString("traceIdBC"));
        // Each track holds exactly the two fixes sent while it ran.
        assertEquals("the way to the scene", 2, MapTrackClient.getInstance(app()).queryTrack(trackAB).size());
        assertEquals("the way to the destination", 2, MapTrackClient.getInstance(app()).queryTrack(trackBC).size());
        assertFalse("both legs are drawn", ShadowToast.showedToast("暂无轨迹记录"));
    }

    /** The GPS device reports a position, and it reaches the server before the next one (uploads run concurrently). */
    private void fix(double lat, double lng) {
        // The count is taken before the fix is sent, so the wait below looks for exactly one more
        // point.
        int uploaded = server.gpsPoints(101).size();
        AMapLocation loc = new AMapLocation("gps");
        loc.setLatitude(lat);
        loc.setLongitude(lng);
        loc.setAddress("北京市");
        LBSManager.getInstance().mLocationListener.onLocationChanged(loc);
        waitFor("the fix on the server", () -> server.gpsPoints(101).size() == uploaded + 1);
    }
}
