/*
 * Centered dialog that previews an order before it is taken: its code, service type, vehicle and
 * customer line, the pickup address and remark, and the destination section only when a
 * destination address exists. onCreate runs init, which fills the views from the stored
 * OrderInfoBean, wires the buttons and sets the width. Confirm forwards the tap to the callback
 * given to setOnClickView, and cancel only dismisses. The order must be non-null and the context
 * an Activity, because init reads the order's fields and casts the context.
 */
package com.za.rescue.dealer.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.za.rescue.dealer.R;
import com.za.rescue.dealer.ui.standby.bean.OrderInfoBean;

public class NextOrderTipDialog extends Dialog {
    private Context context;
    /**
     * Read only in init, so a change to it after the dialog is created does not update the views.
     */
    private OrderInfoBean orderInfo;
    private OnClickView onClickView;

    public NextOrderTipDialog(@NonNull Context context, OrderInfoBean orderInfo) {
        super(context);
        this.context = context;
        this.orderInfo = orderInfo;
    }

    public NextOrderTipDialog(@NonNull Context context, OrderInfoBean orderInfo, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.orderInfo = orderInfo;
    }

    protected NextOrderTipDialog(@NonNull Context context, OrderInfoBean orderInfo, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        this.orderInfo = orderInfo;
    }

    public void setOnClickView(OnClickView onClickView) {
        this.onClickView = onClickView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.next_order_detail_dialog, null);
        setContentView(view);
        TextView tv_service_code = view.findViewById(R.id.tv_order_code);
        TextView tv_accident_type = view.findViewById(R.id.tv_rescue_type);
        TextView vehicle_detail = view.findViewById(R.id.tv_order_desc);
        TextView address = view.findViewById(R.id.tv_step1_address);
        TextView address_time = view.findViewById(R.id.tv_step1_desc);
        TextView tv_marker2 = (TextView) view.findViewById(R.id.tv_step2_marker);
        TextView address_position = view.findViewById(R.id.tv_step2_address);
        TextView address_position_type = view.findViewById(R.id.tv_step2_desc);
        View line = view.findViewById(R.id.line_connect);
        tv_service_code.setText(orderInfo.taskCode);
        tv_accident_type.setText(orderInfo.serviceTypeName);
        // A null carBrand is left out; the plate and the customer details still show.
        vehicle_detail.setText((orderInfo.carBrand == null ? "" : orderInfo.carBrand) + " " + orderInfo.plateNumber +
                " \n" + orderInfo.customerName + " " + orderInfo.customerPhone);
        address.setText(orderInfo.address);
        address_time.setText(orderInfo.vehiclePointRemark);
        // TextUtils.isEmpty treats null and "" alike; with either, the second marker, destination
        // address, its remark and the connecting line are all GONE, so the layout collapses to the
        // pickup stop alone.
        if (!TextUtils.isEmpty(orderInfo.distAddress)) {
            address_position.setText(orderInfo.distAddress);
            address_position_type.setText(orderInfo.destinationRemark);
            tv_marker2.setVisibility(View.VISIBLE);
            address_position.setVisibility(View.VISIBLE);
            address_position_type.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            tv_marker2.setVisibility(View.GONE);
            address_position.setVisibility(View.GONE);
            address_position_type.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        TextView confirm = view.findViewById(R.id.confirm);
        // Confirm passes the tapped view to the callback and does not dismiss, so closing is left
        // to the caller; the callback must be set before the tap.
        confirm.setOnClickListener(v -> onClickView.onClick(v));
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(v -> dismiss());
        Window dialogWindow = getWindow();
        WindowManager m = ((Activity) context).getWindowManager();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // Only the width is set, to 95% of the display, so 1080 pixels gives 1026; the height
        // keeps the window's existing value.
        p.width = (int) (m.getDefaultDisplay().getWidth() * 0.95);
        dialogWindow.setAttributes(p);
    }

    /**
     * Receives the confirm view that was tapped.
     */
    public interface OnClickView {
        void onClick(View view);
    }
}
