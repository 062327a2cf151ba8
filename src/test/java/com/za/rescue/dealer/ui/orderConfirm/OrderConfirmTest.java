/*
 * Tests the settlement page in three cases. The first is an itemised settlement for a type-1
 * supplier: typed fees must give the shown totals, and confirming is refused in turn until the
 * check-sheet photo, the start road-fee photo and the signature are supplied. The second is the
 * back key, which asks before leaving. The third is an order whose flowType is null. The ImageView
 * shadow decodes file URIs, so the signature preview can load under Robolectric.
 */
package com.za.rescue.dealer.ui.orderConfirm;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.za.rescue.dealer.AppHost;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.ui.signature.SignActivity;
import com.za.rescue.dealer.ui.standby.StandbyActivity;
import com.za.rescue.dealer.ui.success.SuccessActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The itemised settlement of a supplier of type 1: live totals, the check-sheet photo, a road fee's photo and the
 * customer's signature are required; the fees and photos reach the server and the order is finished.
 */
@Config(shadows = OrderConfirmTest.FileImageView.class)
public class OrderConfirmTest extends AppHost {

    /** Robolectric's legacy graphics cannot decode a file URI in an ImageView (the signature preview): decode the file. */
    @Implements(ImageView.class)
    public static class FileImageView extends ShadowView {
        /**
         * Decodes the file at the URI's path into a bitmap; the URI is assumed to be a file URI.
         */
        @Implementation
        public void setImageURI(Uri uri) {
            ((ImageView) realView).setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
        }
    }

    @Test
    public void anItemisedSettlementNeedsItsPhotosAndSignature() {
        login("ZD002", "2001", "13900000001", "京B·S2001", "56000");
        ActivityController<OrderConfirmActivity> live = continueAssignedOrder(201, 5004, "SETTLEMENT", OrderConfirmActivity.class);
        OrderConfirmActivity page = live.get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.subsidiary_layout).getVisibility());
        assertEquals("现金", text(page, R.id.tv_payment));
        // The fees are typed one field at a time, and the totals are read back after the last one.
        type(page, R.id.start_price, "200");
        type(page, R.id.mileage, "30");
        type(page, R.id.kilometre_price, "5");
        type(page, R.id.startRoadFee, "20");
        type(page, R.id.wait_fee, "50");
        type(page, R.id.auxiliary_wheel_num, "2");
        type(page, R.id.auxiliary_wheel_fee, "40");
        type(page, R.id.other_fee, "10");
        // Base fee: a start price of 200 plus 30 at 5 each gives 200 + 150 = 350.
        assertEquals("350", text(page, R.id.collect_money));
        // Extras: road fee 20 + waiting 50 + 2 wheels at 40 (80) + other 10 = 160. The grand total
        // is then 350 + 160 = 510.
        assertEquals("总计：160元", text(page, R.id.auxiliary_price));
        assertEquals("所有费用总计：510元", text(page, R.id.price_sum));

        // Each confirm stops at the first missing item and toasts it, in order: check-sheet photo,
        // start road-fee photo, then signature.
        click(page, R.id.confirm);
        assertEquals("请拍摄车辆状况检查表照片", lastToast());
        photoFromAlbum(live, () -> click(page, R.id.photo), "sheet");
        click(page, R.id.confirm);
        assertEquals("请在出发段路桥费下方，拍摄发车段路桥费照片", lastToast());
        photoFromAlbum(live, () -> click(page, R.id.iv_start_capture), "toll");
        click(page, R.id.confirm);
        assertEquals("请补充客户签名", lastToast());
        click(page, R.id.iv_signature);
        assertEquals(SignActivity.class.getName(), nextStarted().getComponent().getClassName());
        // SIGN_PATH is set while the page is away. The wait below then relies on the page emptying
        // it once it has taken the signature.
        awayAndBack(live, () -> Global.SIGN_PATH = photoFile("sign"));
        waitFor("the signature on the page", () -> Global.SIGN_PATH.isEmpty());
        // Until the final confirm, the server still holds the order in SETTLEMENT.
        assertEquals("SETTLEMENT", server.order(5004).getString("taskState"));

        click(page, R.id.confirm);
        // Runs three seconds of virtual main-looper time, so delayed posts run before the success
        // page is expected.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        followLive(SuccessActivity.class);
        JSONObject order = server.order(5004);
        assertEquals("FINISH", order.getString("taskState"));
        JSONObject fees = order.getJSONObject("settlement");
        assertEquals("1", fees.getString("supplierType"));
        // The typed mileage of 30 reaches the server as 30000, a factor of 1000, and the base
        // price stays 350.
        assertEquals("200/5/30000/350", fees.getString("startPrice") + "/" + fees.getString("unitPrice") + "/"
                + fees.getString("mileage") + "/" + fees.getString("basePrice"));
        // carryRoadFee is 0 because it was never typed, and wheelFee is 2 × 40 = 80.
        assertEquals("20/0/50/80/10/350", fees.getString("startRoadFee") + "/" + fees.getString("carryRoadFee") + "/"
                + fees.getString("waitFee") + "/" + fees.getString("wheelFee") + "/" + fees.getString("otherFee") + "/"
                + fees.getString("totalFee"));
        // The keys are sorted through a TreeSet, so the comparison ignores JSON order; img3 is
        // expected to be absent.
        assertEquals("check sheet, road-fee photo and signature", "[img1, img2, img4]",
                new java.util.TreeSet<>(order.getJSONObject("photos").getJSONObject("FINISH").keySet()).toString());
    }

    @Test
    public void theBackKeyLeavesTheSettlementOnlyOnceConfirmed() {
        login("ZD001", "1001", "13800000001", "京A·T1001");
        OrderConfirmActivity page = continueAssignedOrder(101, 5001, "SETTLEMENT", OrderConfirmActivity.class).get();
        // Back alone does not finish the page; it shows a dialog, and only its positive button
        // opens standby and finishes the page.
        page.onBackPressed();
        assertFalse("the page waits for the answer", page.isFinishing());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(StandbyActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void anOrderWithoutAFlowTypeOpensItsSettlement() {
        // flowType is set to null on order 5002 on the server before the driver logs in.
        server.change(5002, Collections.singletonMap("flowType", null));
        login("ZD001", "1001", "13800000001", "京A·T1002");
        OrderConfirmActivity page = continueAssignedOrder(102, 5002, "SETTLEMENT", OrderConfirmActivity.class).get();
        // Without a flow type the page still opens, with the operation and distance sections
        // hidden.
        assertEquals(View.GONE, page.findViewById(R.id.ll_operation).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_bc_distance).getVisibility());
    }
}
