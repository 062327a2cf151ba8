/*
 * Draws synthetic touch strokes on the signature board and on the car-drawing board, then decodes
 * the saved files and checks pixel colours at the stroke heights. The signature test also checks
 * that an empty board is refused, and that the settlement page shows the saved signature once it
 * is resumed. Native graphics mode is needed for real pixels.
 */
package com.za.rescue.dealer.ui.signature;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.za.rescue.dealer.AppHost;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.ui.drawCar.DrawCarActivity;
import com.za.rescue.dealer.ui.orderConfirm.OrderConfirmActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;

import static com.za.rescue.dealer.ui.album.AlbumTest.continueOrder;
import static com.za.rescue.dealer.ui.album.AlbumTest.decode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The customer's signature for the settlement page, and the car drawing (same drawing board, three pens). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignTest extends AppHost {

    @Test
    public void aDrawnSignatureShowsOnTheSettlementPageAndAnEmptyOneIsRefused() throws IOException {
        // continueOrder from AlbumTest opens the settlement page of a running order and keeps its
        // controller live.
        ActivityController<OrderConfirmActivity> confirm = continueOrder("SETTLEMENT", OrderConfirmActivity.class);
        click(confirm.get(), R.id.iv_signature);
        SignActivity empty = follow(SignActivity.class);
        // Confirming an empty board toasts and keeps the page open; the back button then returns
        // to settlement.
        click(empty, R.id.fab_confirm);
        assertEquals("请先签名，再保存", lastToast());
        assertFalse(empty.isFinishing());
        click(empty, R.id.iv_back);

        click(confirm.get(), R.id.iv_signature);
        SignActivity sign = follow(SignActivity.class);
        // The stroke runs at y 200 from x 40 to 280, so pixel (160, 200) lies on it and pixel
        // (160, 120) does not.
        stroke(sign.svSign, 200);
        click(sign, R.id.fab_confirm);
        waitFor("the sign page to close", sign::isFinishing);
        Bitmap saved = decode(new File(Global.SIGN_PATH));
        // On the red channel, the ink must be below 80 and the paper above 200.
        assertTrue("the stroke", Color.red(saved.getPixel(160, 200)) < 80);
        assertTrue("white paper", Color.red(saved.getPixel(160, 120)) > 200);

        // The settlement page is stopped and resumed, as it would be on returning from the sign
        // page.
        confirm.pause().stop().restart().resume();
        waitFor("the signature on the settlement page",
                () -> confirm.get().findViewById(R.id.tv_signature_add).getVisibility() == View.GONE);
        assertNotNull(((ImageView) confirm.get().findViewById(R.id.iv_signature)).getDrawable());
    }

    @Test
    public void theCarDrawingSavesInThreePenColours() throws IOException {
        Activity page = open(DrawCarActivity.class);
        int[] pens = {R.id.fab_gold, R.id.fab_green, R.id.fab_red};
        int[] colours = {R.color.gold, R.color.green, R.color.red};
        // Each pen is chosen before its stroke, at y 100, 160 and 220, and each is checked at the
        // same height after saving.
        for (int i = 0; i < 3; i++) {
            click(page, pens[i]);
            stroke(page.findViewById(R.id.sv_drawcar), 100 + 60 * i);
        }
        click(page, R.id.fab_confirm);
        assertTrue(page.isFinishing());
        Bitmap saved = decode(new File(Global.DRAW_CAR_PATH));
        for (int i = 0; i < 3; i++) {
            // Each channel must be within 40 of the pen's colour resource, which allows for
            // antialiasing.
            int want = ContextCompat.getColor(page, colours[i]);
            int got = saved.getPixel(160, 100 + 60 * i);
            assertTrue(Integer.toHexString(got) + " for " + Integer.toHexString(want),
                    Math.abs(Color.red(got) - Color.red(want)) < 40 && Math.abs(Color.green(got) - Color.green(want)) < 40
                            && Math.abs(Color.blue(got) - Color.blue(want)) < 40);
        }
    }

    /** A finger's horizontal stroke across the board at height y, from x 40 to 280. */
    private static void stroke(View board, int y) {
        // Four events 10 ms apart, all with down time t: down at x 40, moves at 120 and 200, up at
        // 280.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + 10 * i, actions[i], 40 + 80 * i, y, 0);
            board.dispatchTouchEvent(e);
            // Each event is recycled after dispatch, returning it to the MotionEvent pool.
            e.recycle();
        }
    }
}
