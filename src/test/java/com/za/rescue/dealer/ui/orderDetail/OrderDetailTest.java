/*
 * Opens an order assigned in VERIFY to a type-1 supplier's vehicle from the follow-task list,
 * checks each detail field against order 5001 on the test server, and confirms giving the order
 * up, which starts the give-up page.
 */
package com.za.rescue.dealer.ui.orderDetail;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.za.rescue.dealer.AppHost;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.ui.followTask.FollowTaskActivity;
import com.za.rescue.dealer.ui.giveUp.GiveUpActivity;
import com.za.rescue.dealer.ui.standby.StandbyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An order's detail as the server gives it, and giving the order up (supplier type 1). */
public class OrderDetailTest extends AppHost {

    @Test
    public void showsTheOrderAndOffersGivingItUp() {
        login("ZD002", "2001", "13900000001", "京B·S2001", "56100");
        // The order is assigned before the standby page opens, so the follow-task list holds
        // exactly this one order.
        server.assign(201, 5001, "VERIFY");
        StandbyActivity standby = follow(StandbyActivity.class);
        click(standby, R.id.follow_task);
        FollowTaskActivity tasks = follow(FollowTaskActivity.class);
        RecyclerView list = (RecyclerView) tasks.findViewById(R.id.rv_task);
        // The adapter can be null until the list has loaded, hence the null check before the
        // count.
        waitFor("the order list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        clickItem(list, 0);
        OrderDetailActivity page = follow(OrderDetailActivity.class);
        assertEquals("RSA20240501001", text(page, R.id.task_no));
        assertEquals("EXT-5001", text(page, R.id.external_no));
        assertEquals("LSVAU2180N2123456", text(page, R.id.car_vin));
        assertEquals("帕萨特", text(page, R.id.car_model));
        assertEquals("北京市海淀区西四环北路58号大众4S店", text(page, R.id.dist_address));
        assertEquals("13700000001", text(page, R.id.customerPhone));
        assertEquals("月结", text(page, R.id.settlement));
        assertEquals("4008100100", text(page, R.id.tv_service_phone));
        // The accept time is read from the server's order rather than written as a fixed string.
        assertEquals(server.order(5001).getString("acceptTime"), text(page, R.id.tv_accept_time));

        assertTrue(page.findViewById(R.id.bt_give_up).isShown());
        // Giving up asks for confirmation first; the positive button leads to the give-up page.
        click(page, R.id.bt_give_up);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认要放弃此案件吗？", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(GiveUpActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
