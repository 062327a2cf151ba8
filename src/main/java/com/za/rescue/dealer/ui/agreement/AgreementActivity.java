/*
 * Shows a fixed text page, reached at /page/agreement. init fills the shared header with a back
 * icon and label, hides the right-hand header area, and sets the title and the body text from
 * resources. setP is empty, so this page creates no presenter. Both the back view and the system
 * back key end in finishActivity.
 */
package com.za.rescue.dealer.ui.agreement;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.base.BaseActivity;

/**
 * Decribe: 服务须知
 */
@Route(path = "/page/agreement")
public class AgreementActivity extends BaseActivity {
    @BindView(R.id.iv_head_left)
    ImageView ivHeadLeft;
    @BindView(R.id.tv_head_left_label)
    TextView tvHeadLeftLabel;
    @BindView(R.id.ll_head_right)
    LinearLayout llHeadRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_agreenment)
    TextView tvAgreenment;

    @Override
    public void setP() {

    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_agreement;
    }

    @Override
    public void init() {
        //设置头
        ivHeadLeft.setImageResource(R.mipmap.ic_back);
        tvHeadLeftLabel.setText("返回");
        // INVISIBLE, unlike GONE, keeps the right-hand area's space in the header layout.
        llHeadRight.setVisibility(View.INVISIBLE);
        tvTitle.setText("服务须知");

        //设置内容
        tvAgreenment.setText(R.string.agreement);
    }

    @OnClick(R.id.tv_agreement_back)
    public void onViewClicked() {
        finishActivity();
    }

    @Override
    public void onBackPressed() {
        // finishActivity runs after the default back handling, the same way the tv_agreement_back
        // click does.
        super.onBackPressed();
        finishActivity();
    }
}
