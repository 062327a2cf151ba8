/*
 * Follows one jump-start order of vehicle 102 through offline work and settlement. The switch
 * control swaps the photo slots for the alternate set, and album photos fill slots 0 to 3; slot 3
 * must be filled before finishing. With the active network removed, the first finish is refused
 * and the second queues one offline upload and opens the settlement. A settlement sent while still
 * offline fails and leaves the order in OPERATION. Once the network returns, the queue empties,
 * the replayed upload carries offlineMode "1", and the order reaches FINISH with the settlement's
 * mileage and photos.
 */
package com.za.rescue.dealer.ui.inoperation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.za.rescue.dealer.AppHost;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.db.DbManager;
import com.za.rescue.dealer.ui.orderConfirm.OrderConfirmActivity;
import com.za.rescue.dealer.ui.success.SuccessActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A jump start's work photos, in the alternate set, are sent while the signal is lost: the second failed try
 * queues them and goes on to the settlement, which replays the queue first and goes on only once it is empty.
 */
public class InOperationTest extends AppHost {

    @Test
    public void workQueuedOfflineIsReplayedBeforeTheSettlement() {
        login("ZD001", "1001", "13800000001", "京A·T1002");
        ActivityController<InOperationActivity> work = continueAssignedOrder(102, 5002, "OPERATION", InOperationActivity.class);
        InOperationActivity page = work.get();
        RecyclerView slots = (RecyclerView) page.findViewById(R.id.rv_photos);
        assertEquals("被救车辆仪表盘照片", slotName(slots, 0));
        click(page, R.id.tv_dadian_swtich);
        assertEquals("切换到普通搭电模式！", text(page, R.id.tv_dadian_swtich));
        // Slot 0's name changes after the switch, which shows the slots were rebound to the
        // alternate set.
        assertEquals("正面45度角拍摄包含带车牌整车照片", slotName(slots, 0));
        for (int i = 0; i < 3; i++) {
            // The loop index is copied to an effectively final local, because the lambda cannot
            // capture the changing variable i.
            int slot = i;
            photoFromAlbum(work, () -> clickItem(slots, slot), "jump" + i);
        }
        click(page, R.id.finished);
        // Finishing with slot 3 empty is refused, so its photo is taken only after the refusal is
        // checked.
        assertEquals("请拍摄车架号照片证明被救车辆的有效信息", lastToast());
        photoFromAlbum(work, () -> clickItem(slots, 3), "jump3");

        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The live network info is kept so it can be restored later; setting it to null makes the
        // app see no active network.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        click(page, R.id.finished);
        assertEquals("网络无法使用", lastToast());
        assertFalse(page.isFinishing());
        click(page, R.id.finished);
        assertEquals("网络原因，当前进行离线操作", lastToast());

        ActivityController<OrderConfirmActivity> settleLive = followLive(OrderConfirmActivity.class);
        OrderConfirmActivity settle = settleLive.get();
        assertEquals(1, DbManager.getInstance(app()).queryOffLineUploadList().size());
        click(settle, R.id.is_operation_yes);
        // Typing 8 here shows up on the server below as startMileage "8000", a factor of 1000
        // between the field and the stored value.
        type(settle, R.id.mileage_Ab, "8");
        photoFromAlbum(settleLive, () -> click(settle, R.id.photo), "sheet");
        click(settle, R.id.confirm);
        // Idling the main looper for three seconds lets delayed work run, so the failure toast is
        // read only after that.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("数据上传失败，请重新提交", lastToast());
        assertEquals("OPERATION", server.order(5002).getString("taskState"));

        shadowOf(cm).setActiveNetworkInfo(online);
        click(settle, R.id.confirm);
        waitFor("the queued work to be replayed", () -> DbManager.getInstance(app()).queryOffLineUploadList().isEmpty());
        JSONObject order = server.order(5002);
        assertEquals("1", order.getJSONArray("uploads").getJSONObject(0).getJSONObject("fields").getString("offlineMode"));
        // The 4 SETTLEMENT photos are the four work photos taken above, which reach the server
        // only through the replayed queue.
        assertEquals(4, order.getJSONObject("photos").getJSONObject("SETTLEMENT").size());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        followLive(SuccessActivity.class);
        assertEquals("FINISH", server.order(5002).getString("taskState"));
        assertEquals("8000", server.order(5002).getJSONObject("settlement").getString("startMileage"));
    }

    /**
     * The list is laid out before every read, so holders exist for the asked position, including
     * after the mode switch rebinds the rows.
     */
    private static String slotName(RecyclerView slots, int position) {
        layOut(slots);
        return ((TextView) slots.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.name)).getText().toString();
    }
}
