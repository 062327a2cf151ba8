/*
 * Runs one give-up flow for the supplier ZD002 and vehicle 201. It goes from the vehicle-check
 * page to the order detail, through a confirmation dialog, and on to the give-up page. There a
 * confirm is refused first for the missing empty-run photo and then for the missing location. A
 * location is then pushed into LBSManager's listener and the next confirm returns to standby.
 * Finally the test checks the server order's state, give-up address, latitude and photo, the
 * vehicle state, and the standby text showing no order.
 */
package com.za.rescue.dealer.ui.giveUp;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.za.rescue.dealer.AppHost;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.ui.checkVehicle.CheckVehicleActivity;
import com.za.rescue.dealer.ui.orderDetail.OrderDetailActivity;
import com.za.rescue.dealer.ui.standby.StandbyActivity;
import com.za.rescue.dealer.utils.LBSManager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A supplier of type 1 gives up an order from its details (here opened on the vehicle-check page): the empty-run
 * photo and the current location are required; the order ends on the server and the vehicle is free.
 */
public class GiveUpTest extends AppHost {

    @Test
    public void anOrderGivenUpEndsOnTheServer() {
        // The fifth value, 56000, is the same working mileage that LoginTest sees accepted for
        // this supplier's vehicle.
        login("ZD002", "2001", "13900000001", "京B·S2001", "56000");
        CheckVehicleActivity check = continueAssignedOrder(201, 5002, "EXAMINE", CheckVehicleActivity.class).get();
        click(check, R.id.ll_head_right);
        OrderDetailActivity detail = followLive(OrderDetailActivity.class).get();
        click(detail, R.id.bt_give_up);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        ActivityController<GiveUpActivity> live = followLive(GiveUpActivity.class);
        GiveUpActivity page = live.get();
        RecyclerView slots = (RecyclerView) page.findViewById(R.id.rv_photo_grid);
        // The grid is laid out first, because the holder at position 0 exists only after layout.
        layOut(slots);
        assertEquals("空驶照片", ((TextView) slots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString());
        click(page, R.id.bt_confirm);
        assertEquals("请拍摄空驶照片照片", lastToast());
        photoFromAlbum(live, () -> clickItem(slots, 0), "empty-run");
        click(page, R.id.bt_confirm);
        assertEquals("无法获取当前位置，请检查定位功能是否打开", lastToast());
        // The latest dialog must already be dismissed after this refusal, so the driver can press
        // confirm again.
        assertFalse("the page can be used again", ShadowDialog.getLatestDialog().isShowing());

        AMapLocation loc = new AMapLocation("gps");
        loc.setLatitude(39.9050);
        loc.setLongitude(116.4600);
        loc.setAddress("北京市朝阳区建国路");
        // The location is delivered straight to LBSManager's listener. Its address and latitude
        // are what the server must echo back as giveupAddress and giveupLat.
        LBSManager.getInstance().mLocationListener.onLocationChanged(loc);
        click(page, R.id.bt_confirm);
        StandbyActivity home = followLive(StandbyActivity.class).get();
        JSONObject order = server.order(5002);
        assertEquals("GIVEUP", order.getString("taskState"));
        assertEquals("北京市朝阳区建国路", order.getString("giveupAddress"));
        assertEquals(39.9050, order.getDoubleValue("giveupLat"), 1e-6);
        assertEquals(1, order.getJSONObject("photos").getJSONObject("GIVEUP").size());
        // Server vehicleState 0 is what this test takes as the vehicle being free again.
        assertEquals(0, server.vehicle(201).getIntValue("vehicleState"));
        waitFor("the standby page without an order",
                () -> "当前暂无任务".equals(text(home, R.id.service_state)));
    }
}
