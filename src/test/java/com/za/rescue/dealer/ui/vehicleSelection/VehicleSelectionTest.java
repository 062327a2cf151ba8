/*
 * Drives the vehicle selection page, which is reached from login by a supplier code, and reads
 * what its RecyclerView rows show. The first test checks the three vehicles of ZD001. It then
 * checks that tapping a busy row only warns, that the search box filters by driver name and gives
 * the whole list back when cleared, and that a login posted straight to the server turns row 0
 * busy after a pull-down refresh. Finally, tapping a free row stores that vehicle and goes back to
 * LoginActivity. The helpers names and isBusy read the bound row views, picking the name view by
 * whether the row's busy layout is visible.
 */
package com.za.rescue.dealer.ui.vehicleSelection;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.za.rescue.dealer.AppHost;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.ui.login.LoginActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The vehicle list: the supplier's vehicles, busy ones refused, search, pull to refresh, the choice back to login. */
public class VehicleSelectionTest extends AppHost {

    @Test
    public void listsSearchesRefreshesAndHandsAFreeVehicleToLogin() throws Exception {
        // openFor types the supplier code on a fresh login page and taps the service-car entry;
        // the page returned is the one login opened.
        VehicleSelectionActivity page = openFor("ZD001");
        RecyclerView list = (RecyclerView) page.findViewById(R.id.car_free_list);
        // The list fills after the page opens, so the names are compared only once three rows are
        // bound.
        waitFor("the vehicle list", () -> names(list).size() == 3);
        assertEquals(Arrays.asList("京A·T1001", "京A·T1002", "京A·T1003"), names(list));
        // Row 2 is read as a busy row: it must show its driver's name and phone.
        View busy = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("李强", ((TextView) busy.findViewById(R.id.vehicle_man_name)).getText().toString());
        assertEquals("13800000002", ((TextView) busy.findViewById(R.id.vehicle_man_phone)).getText().toString());
        // Tapping a busy vehicle only toasts; nextStarted giving null means no activity was
        // launched.
        clickItem(list, 2);
        assertEquals("该车辆正在使用", lastToast());
        assertNull(nextStarted());

        ((TextView) page.findViewById(R.id.et_search)).setText("李强");
        // Typing the driver name 李强 keeps only the row of his vehicle, so the search matches on
        // the driver name.
        waitFor("the search", () -> names(list).equals(Arrays.asList("京A·T1003")));
        ((TextView) page.findViewById(R.id.et_search)).setText("");
        // Clearing the search box must bring all three rows back.
        waitFor("the whole list", () -> names(list).size() == 3);

        // Another driver takes 京A·T1001 from his phone; pulling the list down shows it busy.
        String login = "{\"supplierCode\":\"ZD001\",\"jobCode\":\"1001\",\"phone\":\"13800000001\",\"vehicleId\":101}";
        // The login goes to the server over HTTP without passing through the app, so the page can
        // learn of it only by reloading; closing the response releases the connection.
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/user/login")
                .post(RequestBody.create(MediaType.parse("application/json"), login)).build()).execute().close();
        pullDown((SwipeRefreshLayout) page.findViewById(R.id.swipe_refresh_layout));
        // A view holder can be null until the refreshed rows are bound, hence the null check
        // before reading row 0, which must now show 张伟 and the busy layout.
        waitFor("the refreshed list", () -> list.findViewHolderForAdapterPosition(0) != null
                && "张伟".equals(((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.vehicle_man_name)).getText().toString()) && isBusy(list, 0));

        // Row 1 is still free: tapping it stores vehicle 102 in Global.VEHICLE_INFO, sets
        // SUPPLIER_VERIFY to 2, finishes the page and starts LoginActivity.
        clickItem(list, 1);
        assertEquals(102, Global.VEHICLE_INFO.vehicleId);
        assertEquals(2, Global.SUPPLIER_VERIFY);
        assertTrue(page.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void searchPassesOverAVehicleWithoutADriver() {
        VehicleSelectionActivity page = openFor("ZD001");
        RecyclerView list = (RecyclerView) page.findViewById(R.id.car_free_list);
        waitFor("the vehicle list", () -> names(list).size() == 3);
        // Row 0 loses its driver name and phone, so the search must get past null fields and still
        // find the one row of 李强.
        page.free_list.get(0).userName = null;
        page.free_list.get(0).userPhone = null;
        ((TextView) page.findViewById(R.id.et_search)).setText("李强");
        waitFor("the search", () -> names(list).equals(Arrays.asList("京A·T1003")));
    }

    @Test
    public void backReturnsToLogin() {
        // With ZD002 the list content is not read. Both the header's left button and the back key
        // start LoginActivity, and only the back key is checked to finish the page.
        VehicleSelectionActivity page = openFor("ZD002");
        click(page, R.id.ll_head_left);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static VehicleSelectionActivity openFor(String supplierCode) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.user_code, supplierCode);
        click(login, R.id.ll_service_car);
        return follow(VehicleSelectionActivity.class);
    }

    /**
     * Needs the row to be bound: findViewHolderForAdapterPosition gives null for a position
     * without a bound holder.
     */
    private static boolean isBusy(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.busy_layout).getVisibility() == View.VISIBLE;
    }

    /** The vehicle names the list shows, free and busy rows alike. */
    private static List<String> names(RecyclerView list) {
        // The list is laid out first so that view holders exist for the positions read below.
        layOut(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Busy and free rows keep the vehicle name in different views; for example, a busy row
            // 2 gives its name from vehicle_busy_name_item.
            int id = isBusy(list, i) ? R.id.vehicle_busy_name_item : R.id.vehicle_name_item;
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return names;
    }

    /** The driver pulls the list down: the layout calls its refresh listener. */
    private static void pullDown(SwipeRefreshLayout layout) throws Exception {
        // The listener sits in SwipeRefreshLayout's private field mListener; calling it through
        // reflection starts the same refresh a real pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
