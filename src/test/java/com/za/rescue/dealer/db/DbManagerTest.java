package com.za.rescue.dealer.db;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.za.rescue.dealer.AppHost;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.db.dao.DaoMaster;
import com.za.rescue.dealer.ui.login.LoginActivity;
import com.za.rescue.dealer.ui.map.MapActivity;
import com.za.rescue.dealer.ui.standby.StandbyActivity;
import com.za.rescue.dealer.ui.standby.bean.OffLineState;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;

/**
 * The local database as the jobs use it: what the app stores must come back when the process has died and
 * started again (its statics gone, a new DbManager on the same database file).
 */
public class DbManagerTest extends AppHost {

    @Test
    public void theDriversLoginSurvivesARestart() throws Exception {
        login("ZD001", "1002", "13800000002", "京A·T1002");
        restart();
        // With a stored login, the login page goes straight on to standby, which follow checks.
        open(LoginActivity.class);
        StandbyActivity standby = follow(StandbyActivity.class);
        assertEquals("京A·T1002", text(standby, R.id.vehicle_name));
        assertEquals("1002", text(standby, R.id.staff_num));
        // The vehicle id comes from the database, since no new login took place.
        assertEquals(102, Global.VEHICLE_INFO.vehicleId);
    }

    @Test
    public void theOrderAndItsFlowSurviveARestart() throws Exception {
        login("ZD001", "1001", "13800000001", "京A·T1001");
        follow(StandbyActivity.class);
        server.dispatch(101, 5001);
        MapActivity offer = follow(MapActivity.class);
        click(offer, R.id.bt_accept);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the accepted order", offer::isFinishing);
        StandbyActivity standby = open(StandbyActivity.class);
        waitFor("the current order", () -> Global.ORDER_INFO != null);
        click(standby, R.id.continue_task);
        // Kept so the same task page can be rebuilt after the restart, as the system would rebuild
        // it.
        Intent taskPage = waitForStart(MapActivity.class);

        // The system brings the task page back after the process died: order and flow come from the database.
        restart();
        MapActivity page = Robolectric.buildActivity(MapActivity.class, taskPage).setup().get();
        assertEquals("任务编号：RSA20240501001", text(page, R.id.tv_order_code));
        // The flow carries on from the order's START state to the GOTO step.
        assertEquals("START", Global.ORDER_INFO.getTaskState());
        assertEquals("GOTO", Global.NEXT_STATUS());
    }

    @Test
    public void anOfflineStateSurvivesASchemaUpgrade() {
        OffLineState state = new OffLineState();
        state.taskId = 5001;
        state.taskState = "GOTO";
        DbManager.getInstance(app()).addOfflineState(state);
        // Runs the upgrade from schema 1 to 2 on the same database file the app uses.
        new DaoMaster.DevOpenHelper(app(), "rsa_db", null)
                .onUpgrade(new StandardDatabase(app().openOrCreateDatabase("rsa_db", 0, null)), 1, 2);
        // The state written before the upgrade must still be there after it.
        assertEquals("GOTO", DbManager.getInstance(app()).queryOffLineState().get(0).taskState);
    }

    /** The process dies and starts again: the app's statics are gone, the database file stays. */
    private static void restart() throws Exception {
        Global.USER_INFO = null;
        Global.VEHICLE_INFO = null;
        Global.ORDER_INFO = null;
        Global.STATUS_FLOW = null;
        // Cleared through reflection so the next getInstance opens a new DbManager on the same
        // file.
        Field instance = DbManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
