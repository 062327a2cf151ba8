/*
 * Drives the login page under Robolectric against AppHost's test server. The tests cover: a first
 * login that needs an SMS code; a restart that goes straight to standby; and a logout, after which
 * the remembered fields show and no code is asked. They also cover refusals for missing or wrong
 * fields, a wrong code and a phone that does not match the job number; a code valid only for its
 * own phone; and the entry-mileage dialog and lower bound for supplier ZD002. The rest covers
 * numbering and removal of assistant rows, the comma-joined assistant list, and an offered update
 * that is downloaded once and reused. Private helpers fill fields, choose a vehicle through the
 * selection page, request codes, confirm mileage dialogs and collect started pages.
 */
package com.za.rescue.dealer.ui.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.za.rescue.dealer.AppHost;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.db.DbManager;
import com.za.rescue.dealer.ui.standby.StandbyActivity;
import com.za.rescue.dealer.ui.vehicleSelection.VehicleSelectionActivity;
import com.za.rescue.dealer.view.UpVersionDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login page: SMS-code login to standby, remembered fields, refusals, the mileage rule, the update. */
public class LoginTest extends AppHost {

    @Test
    public void newDriverLogsInWithSmsCodeThenRemembersTheFieldsAfterLogout() {
        ActivityController<LoginActivity> page = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = page.get();
        fill(login, "ZD001", "1001", "13800000001");
        ((CheckBox) login.findViewById(R.id.rem_pwd_checkbox)).setChecked(true);
        chooseVehicle(page, "京A·T1002");
        assertEquals("京A·T1002", text(login, R.id.service_car));
        // For a phone that needs verification, the first login tap asks for a code instead of
        // logging in. The code is read back from the test server.
        String code = requestSmsCode(login, "13800000001");
        assertEquals("当前手机号需要验证码验证", lastToast());
        type(login, R.id.et_verify, code);
        click(login, R.id.btn_login);
        StandbyActivity standby = waitForStandby(login);
        assertEquals("京A·T1002", text(standby, R.id.vehicle_name));
        assertEquals("1001", text(standby, R.id.staff_num));
        LoginInfo info = DbManager.getInstance(app()).queryLoginInfo();
        // The stored login keeps vehicle id 102 and user 11, and the phone as its password,
        // matching the server's record of vehicle 102.
        assertEquals("102", info.getVehicleId());
        assertEquals("13800000001", info.getPassword());
        assertEquals(Integer.valueOf(11), info.getUserId());
        assertEquals(11, server.vehicle(102).getIntValue("userId"));
        assertEquals(info.getLoginLogId(), server.vehicle(102).getInteger("loginLogId"));

        // The next start while logged in (a stored entry mileage) goes straight to standby.
        assertTrue(open(LoginActivity.class).isFinishing());
        started(StandbyActivity.class);

        // After logging out, the login page shows the remembered fields and needs no SMS code.
        click(standby, R.id.login_out);
        // Logout goes through a confirm dialog and an asynchronous request, so the test waits for
        // the server's status to reach 0.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the logout", () -> server.vehicle(102).getIntValue("status") == 0);
        // The new login page is built from the intent that started it, so any extras sent at
        // logout reach it.
        ActivityController<LoginActivity> second = Robolectric.buildActivity(LoginActivity.class, started(LoginActivity.class)).setup();
        login = second.get();
        assertEquals("ZD001", text(login, R.id.user_code));
        assertEquals("1001", text(login, R.id.job_number));
        assertEquals("13800000001", text(login, R.id.user_pwd));
        assertTrue(((CheckBox) login.findViewById(R.id.rem_pwd_checkbox)).isChecked());
        chooseVehicle(second, "京A·T1001");
        click(login, R.id.btn_login);
        waitForStandby(login);
        // The code row stays hidden because this phone was already verified, and vehicle 101 now
        // carries user 11.
        assertEquals(View.GONE, login.findViewById(R.id.ll_verify).getVisibility());
        assertEquals(11, server.vehicle(101).getIntValue("userId"));
    }

    @Test
    public void refusalsKeepTheDriverOnTheLoginPage() {
        ActivityController<LoginActivity> page = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = page.get();
        // Opening the vehicle list before any supplier code is typed is refused with a toast.
        click(login, R.id.ll_service_car);
        assertEquals("请先输入服务商代码", lastToast());
        fill(login, "ZD001", "", "13800000002");
        chooseVehicle(page, "京A·T1002");
        click(login, R.id.btn_login);
        assertEquals("请输入工号", lastToast());
        type(login, R.id.job_number, "1001");
        // A phone with 10 digits is refused locally before any code is requested.
        type(login, R.id.user_pwd, "1380000000");
        click(login, R.id.btn_login);
        assertEquals("请输入正确手机号", lastToast());
        // Another driver's phone: its SMS code, a wrong code, then the server refuses the pair.
        type(login, R.id.user_pwd, "13800000002");
        String code = requestSmsCode(login, "13800000002");
        // This picks a code sure to differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(login, R.id.et_verify, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.btn_login);
        assertEquals("验证码不正确", lastToast());
        type(login, R.id.et_verify, code);
        click(login, R.id.btn_login);
        // The right code passes the local check, so the refusal comes from the server and has to
        // be awaited.
        waitFor("the server's refusal", () -> "手机号与工号不匹配".equals(lastToast()));
        // Editing the supplier code drops the chosen vehicle.
        type(login, R.id.user_code, "ZD002");
        // Changing the supplier code clears the chosen vehicle's text, so the next login is
        // refused for having no vehicle.
        assertEquals("", text(login, R.id.service_car));
        click(login, R.id.btn_login);
        assertEquals("请选择车辆", lastToast());
        // After all the refusals, no page was started, vehicle 102 is still at status 0 and no
        // login is stored.
        assertNull(nextStarted());
        assertEquals(0, server.vehicle(102).getIntValue("status"));
        assertNull(DbManager.getInstance(app()).queryLoginInfo());
        // Back leaves the app.
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }

    @Test
    public void smsCodeCountsOnlyForThePhoneItWasSentTo() {
        ActivityController<LoginActivity> page = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = page.get();
        fill(login, "ZD001", "1001", "13800000002");
        chooseVehicle(page, "京A·T1002");
        type(login, R.id.et_verify, requestSmsCode(login, "13800000002"));
        // The phone changed after the code was sent: the new phone gets its own code, and no login goes out.
        type(login, R.id.user_pwd, "13800000001");
        requestSmsCode(login, "13800000001");
        assertFalse(login.isFinishing());
        assertEquals(0, server.vehicle(102).getIntValue("status"));
    }

    @Test
    public void typeOneSupplierNeedsAWorkingMileageNotBelowTheVehiclesExit() {
        ActivityController<LoginActivity> page = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = page.get();
        fill(login, "ZD002", "2001", "13900000001");
        chooseVehicle(page, "京B·S2001");
        // The mileage row shows for this supplier's vehicle but not for the other supplier's
        // vehicles used above.
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_mileage).getVisibility());
        click(login, R.id.btn_login);
        // The first tap raises the mileage dialog. The code is requested only after that dialog
        // has been confirmed.
        confirmMileage();
        type(login, R.id.et_verify, requestSmsCode(login, "13900000001"));
        // Each pair is a refused mileage and its expected toast. 55999 is refused while 56000
        // below is accepted, so the vehicle's lower bound lies between the two.
        for (String[] refused : new String[][]{{"", "请输入发车公里数"}, {"55999", "发车公里数必须大于上次退出公里数"}}) {
            type(login, R.id.working_mileage, refused[0]);
            click(login, R.id.btn_login);
            confirmMileage();
            assertEquals(refused[1], lastToast());
        }
        type(login, R.id.working_mileage, "56000");
        click(login, R.id.btn_login);
        // The confirm dialog repeats the typed mileage in its message, and confirming it logs in
        // and stores 56000 as the entry mileage.
        assertEquals("当前发车公里数为：56000公里", text(ShadowAlertDialog.getLatestAlertDialog(), android.R.id.message));
        confirmMileage();
        waitForStandby(login);
        assertEquals("56000", DbManager.getInstance(app()).queryLoginInfo().getEnterMileage());
        assertEquals(21, server.vehicle(201).getIntValue("userId"));
    }

    @Test
    public void assistantRowsAreNumberedInOrder() {
        LoginActivity login = open(LoginActivity.class);
        for (int i = 0; i < 3; i++) click(login, R.id.add_subsidiary_number);
        ViewGroup rows = (ViewGroup) login.findViewById(R.id.subsidiary_number);
        assertEquals(3, rows.getChildCount());
        // An empty row is deleted without a dialog, and the rows left are numbered again from 1.
        rows.getChildAt(0).findViewById(R.id.subsidiary_delete).performClick();
        assertEquals(2, rows.getChildCount());
        assertEquals("1", text(rows.getChildAt(0), R.id.num_subsidiary));
        assertEquals("2", text(rows.getChildAt(1), R.id.num_subsidiary));
        // A filled row is removed only after the confirmation.
        ((TextView) rows.getChildAt(1).findViewById(R.id.et_subsidiary_number)).setText("1002");
        rows.getChildAt(1).findViewById(R.id.subsidiary_delete).performClick();
        assertEquals(2, rows.getChildCount());
        // The confirm button is a view in the dialog's own layout, found by id, not a standard
        // AlertDialog button.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals(1, rows.getChildCount());
        assertEquals("1", text(rows.getChildAt(0), R.id.num_subsidiary));
    }

    @Test
    public void assistantAccountsAreTheRowsLeftCommaSeparated() {
        LoginActivity login = open(LoginActivity.class);
        for (int i = 0; i < 3; i++) click(login, R.id.add_subsidiary_number);
        ViewGroup rows = (ViewGroup) login.findViewById(R.id.subsidiary_number);
        for (int i = 0; i < 3; i++) ((TextView) rows.getChildAt(i).findViewById(R.id.et_subsidiary_number)).setText("100" + (i + 1));
        rows.getChildAt(1).findViewById(R.id.subsidiary_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Rows 1001, 1002 and 1003, with the middle one deleted, give "1001,1003": joined in row
        // order with commas and no trailing comma.
        assertEquals("1001,1003", login.getassistUsers());
    }

    @Test
    public void updateOfferedByTheServerIsDownloadedAndInstalled() throws Exception {
        // The server offers version 1.1, and the finally block puts 1.0 back so the offer does not
        // reach other tests.
        server.setVersion("1.1");
        try {
            LoginActivity login = open(LoginActivity.class);
            Dialog dialog = waitForUpdateDialog();
            assertEquals("发现新版本 1.1", text(dialog, R.id.update_version));
            assertEquals("修复已知问题", text(dialog, R.id.content));
            dialog.findViewById(R.id.btn_update).performClick();
            assertFalse(dialog.isShowing());
            // The download is asynchronous, so the test polls for an ACTION_VIEW intent by
            // peeking, which leaves it queued for nextStarted below.
            waitFor("the installer", () -> {
                Intent next = shadowOf(app()).peekNextStartedActivity();
                return next != null && Intent.ACTION_VIEW.equals(next.getAction());
            });
            Intent install = nextStarted();
            assertEquals("application/vnd.android.package-archive", install.getType());
            File apk = new File(install.getData().getPath());
            // The apk's file name carries the offered version, 1.1.
            assertEquals("sino1.1.apk", apk.getName());
            login.finish();

            // The next offer of the same version installs the apk already downloaded.
            open(LoginActivity.class);
            waitForUpdateDialog().findViewById(R.id.btn_update).performClick();
            assertEquals(apk.getPath(), nextStarted().getData().getPath());
        } finally {
            server.setVersion("1.0");
        }
    }

    /**
     * Polls until the latest dialog is both an UpVersionDialog and showing. Dialogs shown earlier
     * are ignored, since only the latest is checked.
     */
    private static Dialog waitForUpdateDialog() {
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpVersionDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void fill(LoginActivity login, String supplierCode, String jobNumber, String phone) {
        type(login, R.id.user_code, supplierCode);
        type(login, R.id.job_number, jobNumber);
        type(login, R.id.user_pwd, phone);
    }

    /** Picks the vehicle on the vehicle page; the app brings this login page back to the front. */
    private static void chooseVehicle(ActivityController<LoginActivity> page, String name) {
        // Robolectric does not move this page through its lifecycle when another page starts, so
        // it is paused and stopped here by hand. Restart and resume then run the code for coming
        // back before the chosen name is checked.
        click(page.get(), R.id.ll_service_car);
        page.pause().stop();
        RecyclerView list = (RecyclerView) follow(VehicleSelectionActivity.class).findViewById(R.id.car_free_list);
        waitFor("the vehicle list", () -> list.getAdapter().getItemCount() > 0);
        clickItem(list, itemWithText(list, R.id.vehicle_name_item, name));
        // The selection page starts LoginActivity again. That intent is taken off the queue here
        // so that a later started() call does not count it.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        page.restart().resume();
    }

    /** Taps login with a new phone: the server sends the SMS code and the code row appears. */
    private static String requestSmsCode(LoginActivity login, String phone) {
        click(login, R.id.btn_login);
        // The wait needs both the server's code for this phone and the visible code row, so the
        // code returned is never null.
        waitFor("the SMS code", () -> server.smsCode(phone) != null
                && login.findViewById(R.id.ll_verify).getVisibility() == View.VISIBLE);
        return server.smsCode(phone);
    }

    private static void confirmMileage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        lastToast();
    }

    /** Waits until the login page closed, then opens standby, which must have been started once. */
    private static StandbyActivity waitForStandby(LoginActivity login) {
        waitFor("the standby page", login::isFinishing);
        // Standby is built from the very intent that started it, so its extras are kept.
        return Robolectric.buildActivity(StandbyActivity.class, started(StandbyActivity.class)).setup().get();
    }

    /** Takes every page started since; exactly one of them is of this class (others, e.g. settings, are passed over). */
    private static Intent started(Class<? extends Activity> page) {
        Intent found = null;
        // The loop drains nextStarted until it returns null, so the queue is empty afterwards, and
        // a second matching page fails the assertNull.
        for (Intent next; (next = nextStarted()) != null; ) {
            // Intents with no component, such as the installer's ACTION_VIEW, are passed over by
            // the null check.
            if (next.getComponent() != null && page.getName().equals(next.getComponent().getClassName())) {
                assertNull(page.getSimpleName() + " is started once", found);
                found = next;
            }
        }
        assertNotNull(page.getSimpleName() + " was not started", found);
        return found;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
