package com.za.rescue.dealer;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.db.DbManager;
import com.za.rescue.dealer.ui.album.AlbumActivity;
import com.za.rescue.dealer.ui.login.LoginActivity;
import com.za.rescue.dealer.ui.standby.StandbyActivity;
import com.za.rescue.dealer.ui.vehicleSelection.VehicleSelectionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import dispatch.DispatchServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part for the start and the tests: the dispatch-server stand-in on a loopback port
 * (one per JVM, before the app first reads its address), the user's permissions, following the app's
 * navigation from page to page, and waiting for the server's answers. Surefire gives each test class
 * its own JVM; between the tests of one class the app's statics are reset here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

    protected static final DispatchServer server;

    static {
        try {
            // Runs in the static initializer, before any test instance exists and before
            // Robolectric starts the app.
            server = DispatchServer.start();
        } catch (Exception e) {
            // A server that cannot start makes every test of the class fail at class load.
            throw new IllegalStateException(e);
        }
        System.setProperty("rsa.server", server.url());
    }

    @Before
    public void grantPermissions() {
        // Granted before each test so pages that check them do not ask; Start and StartTest deny
        // some again first.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA);
    }

    @After
    public void resetApp() throws Exception {
        // Runs pending main-thread work first so nothing the test queued runs after the reset.
        shadowOf(getMainLooper()).idle();
        // ARouter only honours destroy in debug mode, so debug is switched on first and the next
        // test initialises it afresh.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        // Clears the DbManager singleton so the next test builds a new one instead of reusing this
        // test's.
        Field instance = DbManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds: the server's answers arrive from Rx io threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // A 10 s deadline, polled every 20 ms, which makes about 500 rounds.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles on every round so results the io threads posted to the main thread land before
            // the check.
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // Checked after the condition, so a condition that holds right at the deadline still
            // passes.
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The page the app started last, or null. */
    protected static Intent nextStarted() {
        shadowOf(getMainLooper()).idle();
        // getNextStartedActivity takes the intent off the list, so each call sees the next one.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Opens the page the app started last, as the system would, and checks it is the expected one. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Class<T> expected) {
        Intent intent = nextStarted();
        assertNotNull("no page was started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Built from the app's own intent so its extras reach the page; setup brings it to resumed
        // and visible.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> page) {
        // Started with no extras, as from the home screen.
        return Robolectric.buildActivity(page).setup().get();
    }

    /**
     * Waits until the app started the expected page (e.g. once the server answered), opens it as follow does and
     * hands back its lifecycle, for pages that send the user elsewhere and get a result back.
     */
    protected static <T extends Activity> ActivityController<T> followLive(Class<T> expected) {
        waitFor(expected.getSimpleName(), () -> startedLast(expected));
        // startedLast only peeks, so the intent is still there for nextStarted to take.
        return Robolectric.buildActivity(expected, nextStarted()).setup();
    }

    /** The driver carries on with the order the server has in this state for the vehicle: standby, "continue". */
    protected static <T extends Activity> ActivityController<T> continueAssignedOrder(int vehicleId, int taskId,
                                                                                     String state, Class<T> page) {
        // The order is put on the server before the standby page opens, so its first query finds
        // it.
        server.assign(vehicleId, taskId, state);
        StandbyActivity standby = follow(StandbyActivity.class);
        // Waits for the server's answer to land in Global.ORDER_INFO before tapping continue.
        waitFor("the running order", () -> Global.ORDER_INFO != null);
        click(standby, R.id.continue_task);
        return followLive(page);
    }

    /** Whether the page the app started last is this one. */
    private static boolean startedLast(Class<? extends Activity> page) {
        // peek, not get: the intent stays on the list for nextStarted to take.
        Intent next = shadowOf(app()).peekNextStartedActivity();
        // Implicit intents such as a permission request have no component and never match.
        return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(page.getName());
    }

    /** Waits until the app started this page (e.g. once the server answered) and takes it off the started list. */
    protected static Intent waitForStart(Class<? extends Activity> page) {
        waitFor(page.getSimpleName(), () -> startedLast(page));
        return nextStarted();
    }

    /**
     * The page goes behind the page it opened (album, camera, signature), which leaves its result in the app's
     * globals: `meanwhile` plays that part; then the page comes back to the front.
     */
    protected static void awayAndBack(ActivityController<?> page, Runnable meanwhile) {
        // pause then stop, as when another page covers this one; restart then resume as it comes
        // back.
        page.pause().stop();
        meanwhile.run();
        page.restart().resume();
        // Runs what the page posted while it resumed.
        shadowOf(getMainLooper()).idle();
    }

    /** The driver taps a photo slot (`tap`), which opens the album; the album hands back a photo, which the page takes. */
    protected static void photoFromAlbum(ActivityController<?> page, Runnable tap, String name) {
        tap.run();
        assertEquals(AlbumActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Sets the global the way the album would, before the page resumes.
        awayAndBack(page, () -> Global.PHOTO_PATH = photoFile(name));
        // The wait ends once the page has emptied Global.PHOTO_PATH, which marks the hand-over as
        // done.
        waitFor("the page to take the photo", () -> Global.PHOTO_PATH.isEmpty());
    }

    /** A small real JPEG in the app's cache, as the album or camera leaves one; returns its path. */
    protected static String photoFile(String name) {
        File file = new File(app().getCacheDir(), name + ".jpg");
        try {
            // An 8x8 black image, enough to decode as a real JPEG.
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file.getPath();
    }

    /** What the page's text view `id` shows. */
    protected static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    protected static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    protected static void click(Activity page, int id) {
        page.findViewById(id).performClick();
        // Idles so work the click posted to the main thread runs before the test checks anything.
        shadowOf(getMainLooper()).idle();
    }

    /** Taps item `position` of a list, laid out as on the screen. */
    protected static void clickItem(RecyclerView list, int position) {
        // Only laid-out items have view holders; without this, findViewHolderForAdapterPosition
        // returns null.
        layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The position of the list's item whose view `id` shows the text. */
    protected static int itemWithText(RecyclerView list, int id, String text) {
        layOut(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView view = list.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
            if (text.equals(view.getText().toString())) return i;
        }
        throw new AssertionError("no item shows " + text);
    }

    protected static void layOut(View view) {
        // 1080x4000 px so a list of usual length lays out every item, while an item past that
        // height has no view holder.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    protected static String lastToast() {
        shadowOf(getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Logs a driver in as a new user does: the login page, its vehicle list, the phone's SMS code from the
     * server, then the login; returns the login page once the standby page has been started.
     */
    protected static LoginActivity login(String supplierCode, String jobNumber, String phone, String vehicleName) {
        return login(supplierCode, jobNumber, phone, vehicleName, null);
    }

    /** As above; a supplier of type 1 also enters the start mileage and confirms it at each login tap. */
    protected static LoginActivity login(String supplierCode, String jobNumber, String phone, String vehicleName,
                                         String mileage) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.user_code, supplierCode);
        type(login, R.id.job_number, jobNumber);
        type(login, R.id.user_pwd, phone);
        click(login, R.id.ll_service_car);
        Activity vehicles = follow(VehicleSelectionActivity.class);
        RecyclerView list = vehicles.findViewById(R.id.car_free_list);
        waitFor("the vehicle list", () -> list.getAdapter().getItemCount() > 0);
        clickItem(list, itemWithText(list, R.id.vehicle_name_item, vehicleName));
        // Picking a vehicle sends the user back to login, and the test goes on with the login
        // instance it opened.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        if (mileage != null) type(login, R.id.working_mileage, mileage);
        // The first tap makes the server send an SMS code, and the second tap, with the code typed
        // in, logs in.
        pressLogin(login, mileage);
        // Waits both for the server to have a code and for the code field to be showing.
        waitFor("the SMS code", () -> server.smsCode(phone) != null
                && login.findViewById(R.id.ll_verify).getVisibility() == View.VISIBLE);
        type(login, R.id.et_verify, server.smsCode(phone));
        pressLogin(login, mileage);
        waitFor("the standby page", () -> startedLast(StandbyActivity.class));
        return login;
    }

    private static void pressLogin(LoginActivity login, String mileage) {
        click(login, R.id.btn_login);
        // With a mileage entered, login asks for confirmation in a dialog, and its positive button
        // confirms.
        if (mileage != null) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
        }
    }
}
