/*
 * Drives the extra-photo page under Robolectric against AppHost's test server. The first test
 * stores order 5001 as the running order and confirms once with no photo, which is refused. It
 * then goes to the camera page, sets a photo, types a remark and confirms, then waits until the
 * server's order holds one extra-photo entry with that remark and a single photo, and the page
 * closes. The second test adds two photos and checks that the photo pager lays out one child for
 * each.
 */
package com.za.rescue.dealer.ui.extraPhoto;

import com.alibaba.fastjson.JSONObject;
import com.za.rescue.dealer.AppHost;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.db.DbManager;
import com.za.rescue.dealer.ui.camera.CameraActivity;
import com.za.rescue.dealer.ui.standby.bean.OrderCurrentInfoBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Extra photos of the running order, taken with the camera, reach the server with the driver's remark. */
public class ExtraPhotoTest extends AppHost {

    @Test
    public void extraPhotosArriveWithTheirRemark() {
        login("ZD001", "1001", "13800000001", "京A·T1001");
        server.assign(101, 5001, "OPERATION");
        // The running order's detail as the app keeps it once the server sent it (order/detail).
        OrderCurrentInfoBean current = new OrderCurrentInfoBean();
        current.orderId = "5001";
        // The task code is read from the server's copy of order 5001, not written by hand, so the
        // stored order matches the one that assign created.
        current.taskOrderId = server.order(5001).getString("taskCode");
        DbManager.getInstance(app()).saveCurrentOrderInfo(current);

        ActivityController<ExtraPhotoActivity> live = Robolectric.buildActivity(ExtraPhotoActivity.class).setup();
        ExtraPhotoActivity page = live.get();
        click(page, R.id.bt_confirm);
        // This confirm comes before any photo exists, so only the refusal toast is expected at
        // this point.
        assertEquals("请先拍摄照片", lastToast());
        click(page, R.id.tv_add_first);
        assertEquals(CameraActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Global.PHOTO_PATH is set inside the away-and-back cycle, so the page sees the new path
        // only once it returns to the front.
        awayAndBack(live, () -> Global.PHOTO_PATH = photoFile("extra"));
        type(page, R.id.et_remark, "客户车辆左前轮原有划痕");
        click(page, R.id.bt_confirm);

        // The upload is asynchronous, so the test waits until extraPhotos is non-empty before it
        // reads entry 0.
        waitFor("the extra photos on the server", () -> !server.order(5001).getJSONArray("extraPhotos").isEmpty());
        JSONObject extra = server.order(5001).getJSONArray("extraPhotos").getJSONObject(0);
        assertEquals("客户车辆左前轮原有划痕", extra.getString("remark"));
        assertEquals(1, extra.getJSONArray("photos").size());
        waitFor("the page to close", page::isFinishing);
        assertEquals("上传成功", lastToast());
    }

    @Test
    public void eachPhotoIsOnePage() {
        ActivityController<ExtraPhotoActivity> live = Robolectric.buildActivity(ExtraPhotoActivity.class).setup();
        ExtraPhotoActivity page = live.get();
        click(page, R.id.tv_add_first);
        awayAndBack(live, () -> Global.PHOTO_PATH = photoFile("front"));
        click(page, R.id.iv_add);
        awayAndBack(live, () -> Global.PHOTO_PATH = photoFile("side"));
        // The pager's children are counted only after layOut, because a pager that has not been
        // laid out has created no page views yet.
        layOut(page.vpPhoto);
        assertEquals(2, page.vpPhoto.getChildCount());
    }
}
