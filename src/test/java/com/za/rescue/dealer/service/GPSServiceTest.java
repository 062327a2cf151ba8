package com.za.rescue.dealer.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.za.rescue.dealer.AppHost;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.ui.login.LoginActivity;
import com.za.rescue.dealer.ui.standby.StandbyActivity;
import com.za.rescue.dealer.utils.LBSManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.Supplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Location in the background: GPSService keeps LBSManager running, the vehicle's fixes reach the server and an alarm brings the service back. */
public class GPSServiceTest extends AppHost {

    @Test
    public void afterLoginTheServiceUploadsFixesUntilLogout() {
        login("ZD001", "1001", "13800000001", "京A·T1001");
        StandbyActivity standby = follow(StandbyActivity.class);
        // Login starts GPSService. The location SDK starts services too, so gpsService picks out
        // the app's own start.
        GPSService service = runService(gpsService(shadowOf(app())::getNextStartedService));
        assertEquals(GPSService.NOTICE_ID, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("中道救援服务运行中", shadowOf(service).getLastForegroundNotification().extras
                .getCharSequence(Notification.EXTRA_TEXT).toString());

        LBSManager lbs = LBSManager.getInstance();
        // Fixes are requested every 30000 ms, that is every 30 s.
        assertEquals(30000, lbs.mLocationOption.getInterval());
        lbs.mLocationListener.onLocationChanged(fix(39.9087, 116.3975, 0));
        waitFor("the point on the server", () -> server.gpsPoints(101).size() == 1);
        // The uploaded point matches the fix to within 1e-9 degrees.
        assertArrayEquals(new double[]{39.9087, 116.3975}, server.gpsPoints(101).get(0), 1e-9);

        // Five failed fixes in a row rebuild the location client; failed fixes are not uploaded.
        AMapLocationClient client = lbs.mLocationClient;
        // Any non-zero error code is a failed fix. Five in a row rebuild the client, and none of
        // them is uploaded.
        for (int i = 0; i < 5; i++) lbs.mLocationListener.onLocationChanged(fix(0, 0, 4));
        assertNotSame(client, lbs.mLocationClient);
        assertNotNull(lbs.mLocationClient);
        assertEquals(1, server.gpsPoints(101).size());

        // Stopped by the system, the service is brought back by the repeating alarm set at login.
        AlarmManager alarms = app().getSystemService(AlarmManager.class);
        // Destroying a separately built service stands for the system stopping it. Its destroy
        // stops LBSManager's client.
        Robolectric.buildService(GPSService.class).create().destroy();
        assertNull(lbs.mLocationClient);
        // Firing the alarm set at login starts the service again.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        runService(gpsService(shadowOf(app())::getNextStartedService));
        assertNotNull(lbs.mLocationClient);

        click(standby, R.id.login_out);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForStart(LoginActivity.class);
        // Logout stops the service. gpsService fails if no stop of GPSService was recorded.
        gpsService(shadowOf(app())::getNextStoppedService);
        assertNull(lbs.mLocationClient);
        assertNull("the alarm is cancelled", shadowOf(alarms).peekNextScheduledAlarm());
    }

    /** The app's next start (or stop) of GPSService; the location SDK starts services of its own too. */
    private static Intent gpsService(Supplier<Intent> next) {
        // Idling first lets posted starts and stops run before the queue is read.
        shadowOf(getMainLooper()).idle();
        // Other components' intents are read and dropped on the way, so each call consumes the
        // queue up to the match.
        for (Intent i; (i = next.get()) != null; ) {
            if (i.getComponent() != null && GPSService.class.getName().equals(i.getComponent().getClassName())) return i;
        }
        throw new AssertionError("no start or stop of GPSService");
    }

    /** Creates and starts the service as the system does for a startService call. */
    private static GPSService runService(Intent intent) {
        // Flags 0 and start id 1, as for a first startService.
        return Robolectric.buildService(GPSService.class, intent).create().startCommand(0, 1).get();
    }

    /** A fix as the location SDK hands it in; a non-zero error code is a failed fix. */
    private static AMapLocation fix(double lat, double lng, int errorCode) {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setErrorCode(errorCode);
        return location;
    }
}
