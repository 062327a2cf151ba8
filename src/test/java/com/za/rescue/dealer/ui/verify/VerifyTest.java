/*
 * Covers the verify page, which checks the entry against the order by its verify type before the
 * task moves on. In the first test, the GOTO step of order 5001 is submitted twice with the
 * network cut. The first try only warns; the second stores the upload and the next state VERIFY in
 * the local database while the server stays at GOTO. On the verify page, a wrong plate is refused
 * and sends nothing. The right digits send the queued GOTO upload and then the VERIFY upload in
 * that order, which moves the server to EXAMINE and empties both local tables. The second test
 * checks VIN matching by the last six characters, and that a new-car order uploads the typed VIN.
 */
package com.za.rescue.dealer.ui.verify;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.za.rescue.dealer.AppHost;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.db.DbManager;
import com.za.rescue.dealer.ui.checkVehicle.CheckVehicleActivity;
import com.za.rescue.dealer.ui.map.MapActivity;
import com.za.rescue.dealer.ui.map.MapTest;
import com.za.rescue.dealer.ui.standby.StandbyActivity;
import com.za.rescue.dealer.ui.standby.bean.OffLineUploadInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The verify page checks the entry against the order's value by its verify type (plate, VIN, new
 * car) before the step moves on. In the first test the GOTO step before it fails twice without
 * network, so it is queued and goes to the server with this page's upload.
 */
public class VerifyTest extends AppHost {

    @After
    public void resetRx() {
        // The first test swaps the io scheduler, so the swap is undone after every test.
        RxJavaPlugins.reset();
    }

    @Test
    public void plateIsCheckedAndTheQueuedStepIsReplayedFirst() {
        // Order 5001 of vehicle 101 is accepted and continued to the map page; after one submit,
        // the next map page is the GOTO step, as the server's state GOTO below shows.
        MapActivity map = MapTest.continueOrder(MapTest.accepted("京A·T1001", 101, 5001));
        MapTest.submit(map);
        map = follow(MapActivity.class);
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network info is kept to be restored once the offline part is done.
        NetworkInfo on = cm.getActiveNetworkInfo();
        // A disconnected Wi-Fi network becomes the active one, so the app sees no network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        click(map, R.id.bt_submit);
        assertEquals("网络无法使用", lastToast());
        assertFalse("the first failure only warns", map.isFinishing());
        click(map, R.id.bt_submit);
        assertEquals("网络原因，当前进行离线操作", lastToast());
        List<OffLineUploadInfo> queued = DbManager.getInstance(app()).queryOffLineUploadList();
        // Exactly one upload is queued, and both it and the local state point at VERIFY, while the
        // server still holds GOTO: the app moved on locally only.
        assertEquals(1, queued.size());
        assertEquals("VERIFY", queued.get(0).nextTaskState);
        assertEquals("VERIFY", DbManager.getInstance(app()).queryOffLineState().get(0).taskState);
        assertEquals("GOTO", server.order(5001).getString("taskState"));
        // The network comes back before the verify page, so its upload can leave.
        shadowOf(cm).setActiveNetworkInfo(on);

        VerifyActivity verify = follow(VerifyActivity.class);
        // The hint shows the plate type: the whole plate or the digits in it.
        assertEquals("请输入完整车牌号或车牌号中的数字", ((EditText) verify.findViewById(R.id.ed_verify_content)).getHint().toString());
        type(verify, R.id.ed_verify_content, "京N88880");
        click(verify, R.id.btn_verify);
        assertEquals("验证内容不正确", lastToast());
        // The refused entry left the queue as it was, with still one upload.
        assertEquals(1, DbManager.getInstance(app()).queryOffLineUploadList().size());

        // Only the digits are typed, which the hint allows.
        type(verify, R.id.ed_verify_content, "88888");
        // The queued step and this page's upload leave at once on separate io threads, while the
        // server takes steps only in order: here they are sent one after the other.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.single());
        click(verify, R.id.btn_verify);
        waitFor("the next page", verify::isFinishing);
        JSONObject order = server.order(5001);
        // After the earlier upload at index 0, the replayed GOTO upload at index 1 carries
        // offlineMode 1 and the VERIFY upload follows at index 2.
        JSONObject replayed = order.getJSONArray("uploads").getJSONObject(1);
        assertEquals("GOTO", replayed.getString("from"));
        assertEquals("1", replayed.getJSONObject("fields").getString("offlineMode"));
        JSONObject verified = order.getJSONArray("uploads").getJSONObject(2);
        assertEquals("VERIFY", verified.getString("from"));
        // The VERIFY upload's operateTime must be within 60000 ms of now.
        assertTrue(Math.abs(System.currentTimeMillis() - verified.getJSONObject("fields").getLongValue("operateTime")) < 60000);
        assertEquals("EXAMINE", order.getString("taskState"));
        assertTrue(DbManager.getInstance(app()).queryOffLineUploadList().isEmpty());
        assertTrue(DbManager.getInstance(app()).queryOffLineState().isEmpty());
        // The EXAMINE step opens CheckVehicleActivity.
        follow(CheckVehicleActivity.class);
    }

    @Test
    public void vinMatchesByItsLastSixAndANewCarSendsItsVin() {
        // The driver logs in with vehicle 京A·T1002 (id 102), and the server gives that vehicle
        // order 5002 at its VERIFY step.
        login("ZD001", "1001", "13800000001", "京A·T1002");
        server.assign(102, 5002, "VERIFY");
        VerifyActivity verify = verifyPage();
        assertEquals("请输入完整车架号或车架号后六位", ((EditText) verify.findViewById(R.id.ed_verify_content)).getHint().toString());
        // Ten characters that are not the VIN's last six are refused.
        type(verify, R.id.ed_verify_content, "LFV2A21K8M");
        click(verify, R.id.btn_verify);
        assertEquals("验证内容不正确", lastToast());
        // The last six characters pass, and the order moves to EXAMINE.
        type(verify, R.id.ed_verify_content, "654321");
        click(verify, R.id.btn_verify);
        waitFor("the next page", verify::isFinishing);
        assertEquals("EXAMINE", server.order(5002).getString("taskState"));

        // Order 5004 is a new-car verify: the page title changes, the typed VIN is accepted and
        // sent as newCarCode in the order's first upload.
        server.assign(102, 5004, "VERIFY");
        verify = verifyPage();
        assertEquals("补充新车信息", text(verify, R.id.tv_verify_title));
        type(verify, R.id.ed_verify_content, "LNBSCC3H5PD123456");
        click(verify, R.id.btn_verify);
        waitFor("the next page", verify::isFinishing);
        JSONObject upload = server.order(5004).getJSONArray("uploads").getJSONObject(0);
        assertEquals("LNBSCC3H5PD123456", upload.getJSONObject("fields").getString("newCarCode"));
    }

    /** The standby page shows the order the server has for the vehicle; the driver continues it. */
    private static VerifyActivity verifyPage() {
        // A standby page is built and set up through Robolectric; continue_task shows once the
        // server's order for the vehicle has loaded.
        StandbyActivity standby = Robolectric.buildActivity(StandbyActivity.class).setup().get();
        waitFor("the current order", () -> standby.findViewById(R.id.continue_task).isShown());
        click(standby, R.id.continue_task);
        return follow(VerifyActivity.class);
    }
}
