/*
 * Help screen: it sets up its header, then starts its presenter, and the presenter answers by
 * calling showWeb with the address that the page's WebView loads. The presenter is created in setP
 * and must exist before init runs, because init calls mP. Every way back, whether a header button
 * or system back, ends in finishActivity.
 */
package com.za.rescue.dealer.ui.help;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.base.BaseActivity;

/**
 * @PackgeNmae com.za.rescue.dealer.ui.help
 * @ClassName HelpActivity
 * @Description :  帮助页
 */

@Route(path = "/page/help")
public class HelpActivity extends BaseActivity<HelpP> implements HelpC.V {

    @BindView(R.id.iv_head_left)
    ImageView ivHeadLeft;
    @BindView(R.id.tv_head_left_label)
    TextView tvHeadLeftLabel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_head_right)
    LinearLayout llHeadRight;
    @BindView(R.id.web)
    WebView web;

    @Override
    public int getContentLayout() {
        return R.layout.activity_help;
    }

    @Override
    public void init() {
        ivHeadLeft.setImageResource(R.mipmap.ic_back);
        tvHeadLeftLabel.setText("返回");
        llHeadRight.setVisibility(View.INVISIBLE);
        tvTitle.setText("帮助");
        // Triggers HelpP.init, which calls back into showWeb on this activity.
        mP.init();
    }

    @Override
    public void setP() {
        mP = new HelpP(this);
    }

    @Override
    public void showWeb(String url) {
        // Links open inside the page rather than in an outside browser.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(url);
    }

    /**
     * Handles the whole header-left container, while the overload below handles its icon and label
     * one by one; all of them just close the page.
     */
    @OnClick({R.id.ll_head_left})
    public void onViewClicked() {
        finishActivity();
    }

    @OnClick({R.id.iv_head_left, R.id.tv_head_left_label})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head_left:
                finishActivity();
                break;
            case R.id.tv_head_left_label:
                finishActivity();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishActivity();
    }
}
