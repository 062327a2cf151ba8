/*
 * Drives the vehicle's order list under Robolectric. The first test assigns two orders to vehicle
 * 101 and dispatches a third, opens the list from standby, and checks each row's button text and
 * that a long task code fits on screen. It binds one holder to two rows in turn to check that
 * nothing carries over, opens a started order's detail, and switches to the waiting order,
 * checking the server and Global.ORDER_INFO. Last, it opens the map for the order not yet
 * accepted. The second test checks that a network refresh stores both assigned orders in the local
 * database.
 */
package com.za.rescue.dealer.ui.followTask;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.za.rescue.dealer.AppHost;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.db.DbManager;
import com.za.rescue.dealer.ui.checkVehicle.CheckVehicleActivity;
import com.za.rescue.dealer.ui.map.MapActivity;
import com.za.rescue.dealer.ui.orderDetail.OrderDetailActivity;
import com.za.rescue.dealer.ui.standby.StandbyActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The vehicle's orders: switching to a waiting one, an order's detail, and a new one opening the map. */
public class FollowTaskTest extends AppHost {

    @Test
    public void listsTheVehicleOrdersAndSwitchesToAWaitingOne() {
        login("ZD001", "1001", "13800000001", "京A·T1001");
        server.assign(101, 5002, "EXAMINE");
        server.assign(101, 5001, "GOTO");
        server.dispatch(101, 5004);
        StandbyActivity standby = follow(StandbyActivity.class);
        // The list is opened only after Global.ORDER_INFO is set, because the rows asserted below
        // must already tell the current task apart.
        waitFor("the current order", () -> Global.ORDER_INFO != null);
        click(standby, R.id.follow_task);
        FollowTaskActivity page = follow(FollowTaskActivity.class);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_task);
        // The count is 3: two assigned orders and one dispatched. The test also waits for a
        // non-null adapter, since rows are filled after loading.
        waitFor("the order list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals("当前执行任务", button(list, itemWithText(list, R.id.taskCode, "RSA20240501001")));
        assertEquals("新任务，等待接单", button(list, itemWithText(list, R.id.taskCode, "RSA20240501004")));
        int waiting = itemWithText(list, R.id.taskCode, "RSA20240501002");
        TextView code = list.findViewHolderForAdapterPosition(waiting).itemView.findViewById(R.id.taskCode);
        // The view's laid-out width must be at least the paint's measured width of the full code,
        // or the text would be cut.
        assertTrue("the task code shows in full", code.getWidth() >= code.getPaint().measureText("RSA20240501002"));
        // A row that showed the current order with its destination, bound again to a waiting one without.
        FollowTaskAdapter adapter = (FollowTaskAdapter) list.getAdapter();
        // One fresh holder is bound first to the current order, then to the waiting one. Any view
        // state from the first bind that the second does not reset shows up in the two assertions
        // below.
        FollowTaskAdapter.ViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, itemWithText(list, R.id.taskCode, "RSA20240501001"));
        adapter.onBindViewHolder(row, waiting);
        assertEquals("切换为当前任务", row.executeTask.getText().toString());
        assertEquals(View.GONE, row.llDistAddress.getVisibility());

        // A started order opens its detail; supplier type 2 may not give it up.
        clickItem(list, waiting);
        OrderDetailActivity detail = follow(OrderDetailActivity.class);
        assertEquals("RSA20240501002", text(detail, R.id.task_no));
        assertEquals("京Q12345", text(detail, R.id.car_no));
        assertEquals("现金", text(detail, R.id.settlement));
        assertEquals(View.GONE, detail.findViewById(R.id.bt_give_up).getVisibility());

        // Switching targets order 5002 in state EXAMINE, so the vehicle-check page starts, and
        // both the server's vehicle record and Global.ORDER_INFO then name 5002.
        list.findViewHolderForAdapterPosition(waiting).itemView.findViewById(R.id.execute_task).performClick();
        waitForStart(CheckVehicleActivity.class);
        assertEquals(Integer.valueOf(5002), server.vehicle(101).getInteger("currentTaskId"));
        assertEquals(Integer.valueOf(5002), Global.ORDER_INFO.getTaskId());
        assertEquals("EXAMINE", Global.ORDER_INFO.getTaskState());
        assertTrue(page.isFinishing());

        // An order still to be accepted opens the map with the order.
        FollowTaskActivity again = open(FollowTaskActivity.class);
        RecyclerView orders = (RecyclerView) again.findViewById(R.id.rv_task);
        waitFor("the order list", () -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 3);
        clickItem(orders, itemWithText(orders, R.id.taskCode, "RSA20240501004"));
        Intent map = nextStarted();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // The map page receives the order as a JSON string extra named "order", and parsing it
        // yields taskId 5004.
        assertEquals(5004, JSON.parseObject(map.getStringExtra("order")).getIntValue("taskId"));
    }

    /**
     * Reads the switch button text of a row. findViewHolderForAdapterPosition returns null for
     * rows not laid out, so the position must be on screen.
     */
    private static String button(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.execute_task))
                .getText().toString();
    }

    @Test
    public void refreshingFromTheServerStoresTheVehicleOrders() {
        login("ZD001", "1002", "13800000002", "京A·T1002");
        server.assign(102, 5002, "EXAMINE");
        server.assign(102, 5001, "GOTO");
        follow(StandbyActivity.class);
        // The model is built directly, without a page. Its refresh result arrives asynchronously,
        // so the test waits until the database holds 2 orders, one for each assignment.
        FollowTaskM model = new FollowTaskM(app());
        model.updateFollowTasksFromNet();
        waitFor("the stored orders", () -> DbManager.getInstance(app()).queryFollowTasks().size() == 2);
    }
}
