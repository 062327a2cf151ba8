/*
 * Starts LauncherActivity with its permissions denied, then answers its permission request through
 * Start.answerPermissions. Granting must lead to the login page; refusing must finish the launcher
 * and start no page.
 */
package com.za.rescue.dealer;

import android.content.Intent;

import com.za.rescue.dealer.ui.launcher.LauncherActivity;
import com.za.rescue.dealer.ui.login.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start path: the launcher asks for its permissions and hands on to the login page, or closes. */
public class StartTest extends AppHost {

    @Test
    public void grantedPermissionsLeadToTheLoginPage() {
        // Denying overrides the @Before grant, so the launcher must ask for the permissions.
        shadowOf(app()).denyPermissions(Start.ASKED);
        LauncherActivity launcher = open(LauncherActivity.class);
        // Peeking leaves the request in place, so answerPermissions can still take it next.
        Intent asked = shadowOf(launcher).peekNextStartedActivityForResult().intent;
        assertArrayEquals(Start.ASKED, asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        Start.answerPermissions(launcher, true);
        LoginActivity login = follow(LoginActivity.class);
        assertTrue(login.findViewById(R.id.btn_login).isShown());
    }

    @Test
    public void refusedPermissionsCloseTheApp() {
        shadowOf(app()).denyPermissions(Start.ASKED);
        LauncherActivity launcher = open(LauncherActivity.class);
        Start.answerPermissions(launcher, false);
        assertTrue(launcher.isFinishing());
        // Empties the started list; the test passes only if no remaining intent names a component,
        // so any page started after the refusal fails it.
        for (Intent started; (started = nextStarted()) != null; ) {
            assertNull("only the permission request was started", started.getComponent());
        }
    }
}
