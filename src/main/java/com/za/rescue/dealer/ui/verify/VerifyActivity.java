/*
 * Screen that checks the owner's service eligibility before a rescue task moves on. VerifyP's init
 * chooses the mode from the order's verify type: it either calls setVerifyMessage, which turns the
 * message into the input hint and title, or setSkip, which hides the input. Typing toggles the
 * verify button through the text watcher. Pressing the button hands the trimmed text and the
 * current hint to VerifyP.Verify, which uploads the task step and navigates away on success. The
 * header buttons lead to the standby page or the order detail page.
 */
package com.za.rescue.dealer.ui.verify;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.base.BaseActivity;
import com.za.rescue.dealer.ui.standby.bean.DisplayInfo;
import com.za.rescue.dealer.ui.standby.bean.OrderInfoBean;

@Route(path = "/page/verify")
public class VerifyActivity extends BaseActivity<VerifyP> implements VerifyC.V {

    @BindView(R.id.btn_verify)
    TextView btnVerify;
    @BindView(R.id.tv_verify_title)
    TextView tvVerifyTitle;
    @BindView(R.id.ed_verify_content)
    EditText verifyContent;
    @BindView(R.id.iv_camera)
    ImageView btnCamera;
    @BindView(R.id.ll_head_left)
    LinearLayout llHeadLeft;
    @BindView(R.id.iv_head_left)
    ImageView ivHeadLeft;
    @BindView(R.id.tv_head_left_label)
    TextView tvHeadLeftLabel;
    @BindView(R.id.ll_head_right)
    LinearLayout llHeadRight;
    @BindView(R.id.iv_head_right)
    ImageView ivHeadRight;
    @BindView(R.id.tv_head_right_label)
    TextView tvHeadRightLabel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_holdon)
    Button btHoldon;


    @Override
    public void setP() {
        mP = new VerifyP(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.verify;
    }

    @Override
    public void init() {
        tvTitle.setText("验证资格");
        tvTitle.setTextSize(20);
        // mP.init() calls back into setVerifyMessage or setSkip, so the hint and title are already
        // set before the text watcher is attached below.
        mP.init();
        mP.checkVerify();
        verifyContent.addTextChangedListener(new myTextWatcher());
        ivHeadLeft.setImageResource(R.mipmap.ic_home);
        tvHeadLeftLabel.setText("回到主页");
        ivHeadRight.setImageResource(R.mipmap.service_list_icon);
        tvHeadRightLabel.setText("服务详情");
        llHeadLeft.setVisibility(View.VISIBLE);
        llHeadRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void initDisplay(DisplayInfo displayInfo) {

    }

    /**
     * The literal "新车" marks a new-car order and gets a fixed frame-number hint. Any other message
     * is prefixed with "请" to form the hint. For example, "输入完整车架号或车架号后六位" becomes
     * "请输入完整车架号或车架号后六位", and that hint later returns to the presenter as the toast for empty
     * input.
     */
    @Override
    public void setVerifyMessage(String msg) {
        if ("新车".equals(msg)) {
            verifyContent.setHint("请输入完整车架号");
            tvVerifyTitle.setText("补充新车信息");
        } else {
            verifyContent.setHint("请" + msg);
            tvVerifyTitle.setText("验证车主服务资格");

        }
    }

    @Override
    public void showHoldonButton(boolean isShow) {
        btHoldon.setVisibility(View.GONE);
    }

    /**
     * No-verification mode: the input is hidden but still takes up its space, and the button is
     * enabled here directly because the text watcher only fires on typing.
     */
    @Override
    public void setSkip() {
        verifyContent.setVisibility(View.INVISIBLE);
        btnVerify.setEnabled(true);
        btnVerify.setText("跳过验证");
    }


    @OnClick({R.id.btn_verify, R.id.iv_camera, R.id.ll_head_left, R.id.ll_head_right})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.btn_verify:
                // The hint goes along as tipMsg so the presenter can show it when the input is
                // empty.
                mP.Verify(verifyContent.getText().toString().trim(), verifyContent.getHint().toString());
                break;
            case R.id.iv_camera:
                navigate("/page/camera");
                break;
            case R.id.ll_head_left://返回主页
                navigate("/page/Standby");
                finishActivity();
                break;
            case R.id.ll_head_right://服务详情
                // Sends the current global order as JSON under the key order_detail for the detail
                // page to read.
                OrderInfoBean orderInfoBean = Global.ORDER_INFO;
                Bundle bundle = new Bundle();
                bundle.putString("order_detail", JSON.toJSONString(orderInfoBean));
                navigateWithBundle("/page/order_detail", bundle);
                break;

        }
    }

    /**
     * After the default back handling, this always routes to the standby page and finishes this
     * screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        navigate("/page/Standby");
        finish();
    }


    class myTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * The button is enabled and shown in the active colour only while the field holds at least
         * one character; clearing the field disables it and greys the text. Whitespace alone
         * counts as content here, even though the click handler trims it.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(verifyContent.getText().toString())) {
                btnVerify.setEnabled(false);
                btnVerify.setTextColor(ContextCompat.getColor(VerifyActivity.this, R.color.text_gray));
            } else {
                btnVerify.setEnabled(true);
                btnVerify.setTextColor(ContextCompat.getColor(VerifyActivity.this, R.color.colorUsername));
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
