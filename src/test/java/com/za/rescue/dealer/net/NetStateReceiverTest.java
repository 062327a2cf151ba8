/*
 * Checks how the app reacts to connectivity broadcasts while the standby page is open. switchTo
 * sets the shadow ConnectivityManager's active network and then sends CONNECTIVITY_ACTION, and
 * each switch is followed by a check of the toast and of Global.isNetActive. While offline,
 * confirming logout only gives a toast, and the server's vehicle 101 still reports status 1.
 * network builds the NetworkInfo for the wifi and mobile cases.
 */
package com.za.rescue.dealer.net;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.za.rescue.dealer.AppHost;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.ui.standby.StandbyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Network state: the driver is told of each change, and calls made while offline are refused. */
public class NetStateReceiverTest extends AppHost {

    @Test
    public void networkChangesAreShownAndOfflineCallsRefused() {
        login("ZD001", "1001", "13800000001", "京A·T1001");
        StandbyActivity standby = follow(StandbyActivity.class);

        // A null active network means no network at all, unlike a mobile network in the
        // DISCONNECTED state further down; the two cases give different toasts.
        switchTo(null);
        assertEquals("无网络连接", lastToast());
        assertFalse(Global.isNetActive);
        click(standby, R.id.login_out);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("网络无法使用", lastToast());
        // The server is read directly after the refused logout; its status for vehicle 101 is 1.
        assertEquals(1, server.vehicle(101).getIntValue("status"));

        switchTo(network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED));
        assertEquals("当前WiFi连接可用", lastToast());
        assertTrue(Global.isNetActive);
        switchTo(network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED));
        assertEquals("当前无网络连接可用", lastToast());
        assertFalse(Global.isNetActive);
        switchTo(network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED));
        assertEquals("当前移动网络连接可用", lastToast());
        assertTrue(Global.isNetActive);
    }

    private static NetworkInfo network(int type, NetworkInfo.State state) {
        // The detailed state follows the coarse one: CONNECTED maps to CONNECTED and any other
        // state to DISCONNECTED, so the two states inside the shadow never disagree; subtype 0 and
        // isAvailable true are fixed for every case.
        NetworkInfo.DetailedState detail = state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        return ShadowNetworkInfo.newInstance(detail, type, 0, true, state);
    }

    /** The system's part: the active network changes and CONNECTIVITY_CHANGE is broadcast. */
    private static void switchTo(NetworkInfo active) {
        // The active network is set before the broadcast, so a receiver that queries
        // ConnectivityManager when the broadcast arrives sees the new network.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(active);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
