/*
 * Shows one order's details and lets the user give up the case. init sets up the header and hands
 * the intent extras to OrderDetailP. The presenter parses the order and calls back setDatas, which
 * fills the text fields. It then calls hideGiveUpButton unless the supplier flag is 1. The give-up
 * button asks for confirmation in a dialog before routing to the give-up page, and the header's
 * left area and the back key both close the page.
 */
package com.za.rescue.dealer.ui.orderDetail;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.base.BaseActivity;
import com.za.rescue.dealer.router.RsaRouter;
import com.za.rescue.dealer.ui.standby.bean.OrderInfoBean;

/**
 * Opened through this router path; the caller must put the order as a JSON string under the
 * "order_detail" extra, since that is the key the presenter reads.
 */
@Route(path = "/page/order_detail")
public class OrderDetailActivity extends BaseActivity<OrderDetailP> implements OrderDetailC.V {

    @BindView(R.id.iv_head_left)
    ImageView ivHeadLeft;
    @BindView(R.id.tv_head_left_label)
    TextView tvHeadLeftLabel;
    @BindView(R.id.ll_head_left)
    LinearLayout llHeadLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_head_right)
    ImageView ivHeadRight;
    @BindView(R.id.tv_head_right_label)
    TextView tvHeadRightLabel;
    @BindView(R.id.ll_head_right)
    LinearLayout llHeadRight;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    @BindView(R.id.task_no)
    TextView taskNo;
    @BindView(R.id.external_no)
    TextView externalNo;
    @BindView(R.id.car_no)
    TextView carNo;
    @BindView(R.id.car_vin)
    TextView carVin;
    @BindView(R.id.addressProperty)
    TextView addressProperty;
    @BindView(R.id.address_remark)
    TextView addressRemark;
    @BindView(R.id.car_model)
    TextView carModel;
    @BindView(R.id.dist_address)
    TextView distAddress;
    @BindView(R.id.service_name)
    TextView serviceName;
    @BindView(R.id.dist_address_remark)
    TextView distAddressRemark;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.custom)
    TextView custom;
    @BindView(R.id.customerPhone)
    TextView customerPhone;
    @BindView(R.id.settlement)
    TextView settlement;
    @BindView(R.id.customerName)
    TextView customerName;
    @BindView(R.id.tv_service_phone)
    TextView tvServicePhone;
    @BindView(R.id.tv_accept_time)
    TextView tvAcceptTime;
    @BindView(R.id.tv_arrive_time)
    TextView tvArriveTime;
    @BindView(R.id.tv_arrive_dest_time)
    TextView tvArriveDestTime;
    @BindView(R.id.bt_give_up)
    Button btGiveUp;

    /**
     * Holds the last order given to setDatas. It starts as an empty bean and is replaced only by a
     * non-null argument, so it is never null.
     */
    private OrderInfoBean mData = new OrderInfoBean();

    @Override
    public int getContentLayout() {
        return R.layout.order_detail;
    }

    @Override
    public void init() {
        // Header reads "返回" (back) on the left and "订单详情" (order details) as the 20sp title.
        ivHeadLeft.setImageResource(R.mipmap.ic_back);
        tvHeadLeftLabel.setText("返回");
        tvTitle.setText("订单详情");
        ivHeadRight.setImageResource(R.mipmap.vehicle_search_icon);
        tvHeadRightLabel.setText("服务详情");
        tvTitle.setTextSize(20);
        // The right item gets an icon and a "服务详情" (service details) label but is made INVISIBLE,
        // so it is hidden while still taking its layout space.
        llHeadRight.setVisibility(View.INVISIBLE);

        // The presenter calls setDatas, and possibly hideGiveUpButton, inside this call, so the
        // fields are filled before init returns.
        mP.init(getIntentExtra());
    }

    @Override
    public void setP() {
        mP = new OrderDetailP(this);
    }

    @Override
    public void setDatas(OrderInfoBean data) {
        // A null order leaves every view and mData unchanged.
        if (data != null) {
            mData = data;
            // Each text field follows the same rule: null or the literal text "null" shows as
            // blank, and anything else is shown as is. For example, a taskCode of "null" clears
            // the view instead of printing the word.
            if (data.taskCode != null && !"null".equals(data.taskCode)) {
                taskNo.setText("" + data.taskCode);
            } else {
                taskNo.setText("");
            }
            if (data.carNo != null && !"null".equals(data.carNo)) {
                carNo.setText("" + data.carNo);
            } else {
                carNo.setText("");
            }
            if (data.carVin != null && !"null".equals(data.carVin)) {
                carVin.setText("" + data.carVin);
            } else {
                carVin.setText("");
            }
            if (data.carModel != null && !"null".equals(data.carModel)) {
                carModel.setText("" + data.carModel);
            } else {
                carModel.setText("");
            }
            if (data.serviceTypeName != null && !"null".equals(data.serviceTypeName)) {
                serviceName.setText("" + data.serviceTypeName);
            } else {
                serviceName.setText("");
            }
            if (data.address != null && !"null".equals(data.address)) {
                address.setText("" + data.address);
            } else {
                address.setText("");
            }
            if (data.distAddress != null && !"null".equals(data.distAddress)) {
                distAddress.setText("" + data.distAddress);
            } else {
                distAddress.setText("");
            }
            if (data.distAddressRemark != null && !"null".equals(data.distAddressRemark)) {
                distAddressRemark.setText("" + data.distAddressRemark);
            } else {
                distAddressRemark.setText("");
            }
            if (data.orderSource != null && !"null".equals(data.orderSource)) {
                // The order source is shown in the view bound to R.id.custom.
                custom.setText("" + data.orderSource);
            } else {
                custom.setText("");
            }
            if (data.addressProperty != null && !"null".equals(data.addressProperty)) {
                addressProperty.setText("" + data.addressProperty);
            } else {
                addressProperty.setText("");
            }
            if (data.addressRemark != null && !"null".equals(data.addressRemark)) {
                addressRemark.setText("" + data.addressRemark);
            } else {
                addressRemark.setText("");
            }
            if (data.customerName != null && !"null".equals(data.customerName)) {
                customerName.setText("" + data.customerName);
            } else {
                customerName.setText("");
            }
            if (data.customerPhone != null && !"null".equals(data.customerPhone)) {
                customerPhone.setText("" + data.customerPhone);
            } else {
                customerPhone.setText("");
            }
            // A settleType of 1 shows "月结" (monthly settlement), any other non-null value shows
            // "现金" (cash), and null shows blank.
            if (data.settleType != null && !"null".equals(data.settleType)) {
                if (data.settleType == 1) {
                    settlement.setText("月结");
                } else {
                    settlement.setText("现金");
                }
            } else {
                settlement.setText("");
            }
            if (data.hotline != null && !"null".equals(data.hotline)) {
                tvServicePhone.setText(data.hotline);
            } else {
                tvServicePhone.setText("");
            }
            if (data.externalCode != null && !"null".equals(data.externalCode)) {
                externalNo.setText(data.externalCode);
            } else {
                externalNo.setText("");
            }
            // The three time fields are set straight from the bean, without the null or "null"
            // checks used above.
            tvAcceptTime.setText(data.acceptTime);
            tvArriveTime.setText(data.arriveTime);
            tvArriveDestTime.setText(data.arriveDestTime);
        }
    }

    @Override
    public void hideGiveUpButton() {
        // GONE also removes the button's space from the layout, unlike the INVISIBLE right header
        // item.
        btGiveUp.setVisibility(View.GONE);
    }

    @Override
    public void endRefresh() {

    }

    @OnClick({R.id.ll_head_left, R.id.bt_give_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_head_left:
                finishActivity();
                break;
            case R.id.bt_give_up:
                // The dialog is cancelable, so back or an outside tap closes it with no action.
                // "确认放弃" (confirm give up) dismisses it and routes to "/page/giveUp", and this
                // activity does not call finish here. "继续任务" (continue task) only dismisses.
                new AlertDialog
                        .Builder(this)
                        .setMessage("确认要放弃此案件吗？")
                        .setCancelable(true)
                        .setPositiveButton("确认放弃",
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    RsaRouter.navigate(this, "/page/giveUp");
                                })
                        .setNegativeButton("继续任务",
                                (dialogInterface, i) -> dialogInterface.dismiss())
                        .create().show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling first, then the base class's finishActivity.
        super.onBackPressed();
        finishActivity();
    }

}
