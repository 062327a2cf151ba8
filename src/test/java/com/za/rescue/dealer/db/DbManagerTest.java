package com.za.rescue.dealer.db;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.za.rescue.dealer.AppHost;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.ui.login.LoginActivity;
import com.za.rescue.dealer.ui.map.MapActivity;
import com.za.rescue.dealer.ui.standby.StandbyActivity;
import com.za.rescue.dealer.ui.standby.StandbyM;
import com.za.rescue.dealer.ui.standby.bean.OffLineState;
import com.za.rescue.dealer.ui.standby.bean.OffLineUploadInfo;
import com.za.rescue.dealer.ui.standby.bean.OrderCurrentInfoVO;
import com.za.rescue.dealer.ui.standby.bean.OrderDetailRequest;
import com.za.rescue.dealer.utils.LBSManager;
import com.za.rescue.dealer.utils.MapTrackClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The local database as the jobs use it: what the app stores must come back when the process has died and
 * started again (its statics gone, a new DbManager on the same database file).
 */
public class DbManagerTest extends AppHost {

    @Test
    public void theDriversLoginSurvivesARestart() throws Exception {
        login("ZD001", "1002", "13800000002", "京A·T1002");
        restart();
        open(LoginActivity.class);
        StandbyActivity standby = follow(StandbyActivity.class);
        assertEquals("京A·T1002", text(standby, R.id.vehicle_name));
        assertEquals("1002", text(standby, R.id.staff_num));
        assertEquals(102, Global.VEHICLE_INFO.vehicleId);

        // Logging out keeps only the supplier, job number and (not remembered) password for the login page.
        click(standby, R.id.login_out);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the logout", () -> server.vehicle(102).getIntValue("status") == 0);
        while (nextStarted() != null) ;
        restart();
        LoginActivity login = open(LoginActivity.class);
        assertEquals("ZD001", text(login, R.id.user_code));
        assertEquals("1002", text(login, R.id.job_number));
        assertEquals("", text(login, R.id.user_pwd));
        assertNull(nextStarted());
    }

    @Test
    public void theOrderItsFlowAndTheOfflineQueueSurviveARestart() throws Exception {
        login("ZD001", "1001", "13800000001", "京A·T1001");
        follow(StandbyActivity.class);
        assertTrue(server.dispatch(101, 5001));
        MapActivity offer = follow(MapActivity.class);
        assertEquals(1, DbManager.getInstance(app()).queryNewTasks().size());
        click(offer, R.id.bt_accept);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the accepted order", offer::isFinishing);
        assertTrue(DbManager.getInstance(app()).queryNewTasks().isEmpty());
        StandbyActivity standby = open(StandbyActivity.class);
        waitFor("the current order", () -> Global.ORDER_INFO != null);
        click(standby, R.id.continue_task);
        Intent taskPage;
        do taskPage = nextStarted(); while (!MapActivity.class.getName().equals(taskPage.getComponent().getClassName()));

        // A running track keeps its location fixes.
        MapTrackClient.getInstance(app()).startTrackId(77L);
        LBSManager.getInstance().mLocationListener.onLocationChanged(fix(39.91, 116.40));

        // The system brings the task page back after the process died: order and flow come from the database.
        restart();
        assertEquals(39.91, DbManager.getInstance(app()).queryTraces(77).get(0).getLatitude(), 1e-9);
        DbManager.getInstance(app()).clearTraces();
        assertTrue(DbManager.getInstance(app()).queryTraces(77).isEmpty());
        MapActivity page = Robolectric.buildActivity(MapActivity.class, taskPage).setup().get();
        assertEquals("任务编号：RSA20240501001", text(page, R.id.tv_order_code));
        assertEquals("START", Global.ORDER_INFO.getTaskState());
        assertEquals("GOTO", Global.NEXT_STATUS());
        int track = Global.TRACK_ID.intValue();

        // A step queued offline (as MapP does on a second 999) is sent once the app is back, then deleted.
        StandbyM model = new StandbyM(app());
        OffLineUploadInfo queued = new OffLineUploadInfo();
        queued.uploadType = "START";
        queued.traceIdAB = track;
        queued.taskId = 5001;
        queued.vehicleId = 101;
        queued.nextTaskState = "GOTO";
        queued.operateTime = System.currentTimeMillis() + "";
        model.saveOffLineUpload(queued);
        OffLineState state = new OffLineState();
        state.taskId = 5001;
        state.taskState = "GOTO";
        model.addOfflineState(state);
        restart();
        StandbyM after = new StandbyM(app());
        assertEquals("GOTO", after.queryOffLineUpload().get(0).nextTaskState);
        assertEquals(Integer.valueOf(5001), after.queryOffLineState().get(0).taskId);
        after.uploadOfflineData();
        waitFor("the replayed step", () -> after.queryOffLineUpload().isEmpty());
        assertEquals("GOTO", server.order(5001).getString("taskState"));
        assertEquals(track, server.order(5001).getIntValue("traceIdAB"));
        after.deleteOffLineState(after.queryOffLineState().get(0));
        assertTrue(after.queryOffLineState().isEmpty());

        // The server's current order and flow (as StandbyP.queryOrderDetail stores them) give the next step.
        OrderDetailRequest request = new OrderDetailRequest();
        request.orderId = "5001";
        request.taskOrderId = "RSA20240501001";
        OrderCurrentInfoVO[] detail = new OrderCurrentInfoVO[1];
        after.queryOrderInfoDetail(request).subscribe(r -> detail[0] = r.result);
        waitFor("the order detail", () -> detail[0] != null);
        after.clearCurrentOrder();
        after.removeFlows();
        after.insertOrUpdateCurrentOrder(detail[0].orderCurrentInfoVO);
        after.insertOrUpadateFlows(detail[0].orderCurrentInfoVO.flowSequence);
        restart();
        StandbyM again = new StandbyM(app());
        assertEquals("GOTO", again.currentFlow().json);
        assertEquals("/page/map", again.currentFlow().app);
        assertEquals("4", again.getNextFlowId());
        again.clearCurrentOrder();
        again.removeFlows();
        assertNull(again.currentFlow());
    }

    /** The process dies and starts again: the app's statics are gone, the database file stays. */
    private static void restart() throws Exception {
        Global.USER_INFO = null;
        Global.VEHICLE_INFO = null;
        Global.ORDER_INFO = null;
        Global.STATUS_FLOW = null;
        Field instance = DbManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static AMapLocation fix(double lat, double lng) {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }
}
