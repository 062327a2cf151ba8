/*
 * Opens the help page and checks that its web view loaded the presenter's page through a plain
 * WebViewClient. It then checks that every back control in the header (area, icon and label)
 * finishes the page.
 */
package com.za.rescue.dealer.ui.help;

import android.webkit.WebView;

import com.za.rescue.dealer.AppHost;
import com.za.rescue.dealer.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The help page shows the page its presenter gives, inside the app. */
public class HelpTest extends AppHost {

    @Test
    public void showsTheHelpPage() {
        HelpActivity page = open(HelpActivity.class);
        WebView web = (WebView) page.findViewById(R.id.web);
        assertEquals("https://mp.weixin.qq.com/s/HfWRgh9LbLxVsweuClpeHw", shadowOf(web).getLastLoadedUrl());
        // This compares the exact class, so a subclass of WebViewClient would fail.
        assertEquals(android.webkit.WebViewClient.class, shadowOf(web).getWebViewClient().getClass());
        click(page, R.id.ll_head_left);
        assertEquals(true, page.isFinishing());
    }

    @Test
    public void theBackIconAndLabelCloseThePage() {
        for (int id : new int[]{R.id.iv_head_left, R.id.tv_head_left_label}) {
            // A new page is opened on each pass, because the one from the previous pass is already
            // finishing.
            HelpActivity page = open(HelpActivity.class);
            click(page, id);
            assertEquals(true, page.isFinishing());
        }
    }
}
