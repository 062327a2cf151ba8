/*
 * Opens the agreement page through the router path "/page/agreement" and checks its title. It also
 * checks that its text view shows the agreement string resource, and that its back view finishes
 * the page.
 */
package com.za.rescue.dealer.ui.agreement;


import com.za.rescue.dealer.AppHost;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.router.RsaRouter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The agreement page shows the service notes; its back button closes it. */
public class AgreementTest extends AppHost {

    @Test
    public void showsTheAgreementAndBackClosesIt() {
        // The route is started from the application context, and follow then picks up whichever
        // page it started.
        RsaRouter.navigate(app(), "/page/agreement");
        AgreementActivity page = follow(AgreementActivity.class);
        assertEquals("服务须知", text(page, R.id.tv_title));
        assertEquals(app().getString(R.string.agreement),
                text(page, R.id.tv_agreenment));
        click(page, R.id.tv_agreement_back);
        assertTrue(page.isFinishing());
    }
}
