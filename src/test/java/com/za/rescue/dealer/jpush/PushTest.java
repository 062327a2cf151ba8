/*
 * Drives the server's pushes through AppHost's dispatch server and checks what each one leaves in
 * the app. The first test keeps the standby page live while the server dispatches order 5002 to
 * vehicle 102. It then checks the started map intent, the stored new-task row,
 * Global.HAVE_NEW_ORDER, the spoken text and notification 1, and opens the map page from that same
 * intent. The second test continues order 5001 on the map page, then has the server change it and
 * cancel it, and checks each push's return to standby. Both tests read and set Global's static
 * fields directly.
 */
package com.za.rescue.dealer.jpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.iflytek.cloud.SpeechSynthesizer;
import com.za.rescue.dealer.AppHost;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.db.DbManager;
import com.za.rescue.dealer.ui.map.MapActivity;
import com.za.rescue.dealer.ui.map.MapTest;
import com.za.rescue.dealer.ui.standby.StandbyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The server's pushes through JPush: a new order, and a change or cancel of the running one. */
public class PushTest extends AppHost {

    @Test
    public void newOrderIsSavedSpokenNotifiedAndShown() {
        login("ZD001", "1001", "13800000001", "京A·T1002");
        ActivityController<StandbyActivity> standby = followLive(StandbyActivity.class);
        assertTrue(server.dispatch(102, 5002));
        standby.pause().stop();
        Intent pushed = nextStarted();
        assertEquals(MapActivity.class.getName(), pushed.getComponent().getClassName());
        assertEquals(5002, JSON.parseObject(pushed.getStringExtra("order")).getIntValue("taskId"));
        // The intent's "order" extra and the first new-task row in the database must hold the same
        // JSON text, so the page and the stored row agree.
        assertEquals(pushed.getStringExtra("order"), DbManager.getInstance(app()).queryNewTasks().get(0).msg);
        assertTrue(Global.HAVE_NEW_ORDER);
        assertEquals("您有新的地库搭电任务,请尽快处理！", SpeechSynthesizer.getLastText());
        Notification notice = shadowOf(app().getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("新任务通知", notice.extras.getString(Notification.EXTRA_TITLE));

        // The map page is built from the pushed intent itself, so it reads the order from the same
        // "order" extra checked above.
        MapActivity map = Robolectric.buildActivity(MapActivity.class, pushed).setup().get();
        assertEquals("新任务提醒", text(map, R.id.tv_title));
        assertEquals("任务编号：RSA20240501002", text(map, R.id.tv_order_code));
        assertEquals("北京市朝阳区建国路88号SOHO现代城地下车库", text(map, R.id.tv_step1_address));
        assertTrue(map.findViewById(R.id.bt_accept).isShown());
        // Left unanswered, the order is offered again when the standby page comes back.
        map.onBackPressed();
        assertEquals(StandbyActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Bringing standby back to the front is what starts the map page a second time; the intent
        // carries the same order text as the push, which shows the unanswered order was kept.
        standby.restart().resume();
        Intent again = nextStarted();
        assertEquals(MapActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(pushed.getStringExtra("order"), again.getStringExtra("order"));
        // The push set this static flag to true, and the test sets it back to false here.
        Global.HAVE_NEW_ORDER = false;
    }

    @Test
    public void changeOrCancelOfTheRunningOrderStopsItsTrackAndGoesToStandby() {
        // MapTest's helpers accept order 5001 on vehicle 101 and continue it; submitting moves the
        // order on and starts another map page, and the track id then in Global is copied for the
        // last check.
        MapActivity map = MapTest.continueOrder(MapTest.accepted("京A·T1001", 101, 5001));
        MapTest.submit(map);
        assertEquals(MapActivity.class.getName(), nextStarted().getComponent().getClassName());
        long track = Global.TRACK_ID;

        assertTrue(server.change(5001, Collections.singletonMap("addressRemark", "东侧第二个路口")));
        assertEquals(StandbyActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("当前任务已被更改", SpeechSynthesizer.getLastText());
        // The change push resets the running track id to 0, which is why its value was copied into
        // track beforehand.
        assertEquals(0L, (long) Global.TRACK_ID);

        assertTrue(server.cancel(5001));
        assertEquals(StandbyActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("当前任务已被取消", SpeechSynthesizer.getLastText());
        assertEquals(0, (int) DbManager.getInstance(app()).queryLoginInfo().getVehicleState());
        // The copied id was non-zero, so the 0 seen after the change push is a real reset and not
        // the starting value.
        assertNotEquals(0L, track);
    }
}
