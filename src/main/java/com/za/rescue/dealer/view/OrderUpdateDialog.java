/*
 * Centered dialog that shows an order's details, including the expected arrival time and the
 * destination with its property, as read-only text. The constructors store the order, and onCreate
 * runs init, which fills the views, makes the confirm button close the dialog and sizes the
 * window. No callback is offered, so nothing is reported back to the caller when the dialog
 * closes. The order must be non-null and the context an Activity, because init reads the order's
 * fields and casts the context.
 */
package com.za.rescue.dealer.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.za.rescue.dealer.R;
import com.za.rescue.dealer.ui.standby.bean.OrderInfoBean;

public class OrderUpdateDialog extends Dialog {
    private Context context;
    private OrderInfoBean orderInfo;

    public OrderUpdateDialog(@NonNull Context context, OrderInfoBean orderInfo) {
        super(context);
        this.context = context;
        this.orderInfo = orderInfo;
    }

    public OrderUpdateDialog(@NonNull Context context, OrderInfoBean orderInfo, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.orderInfo = orderInfo;
    }

    protected OrderUpdateDialog(@NonNull Context context, OrderInfoBean orderInfo, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        this.orderInfo = orderInfo;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.order_update_dialog, null);
        setContentView(view);
        TextView tv_service_code = view.findViewById(R.id.tv_service_code);
        TextView tv_accident_type = view.findViewById(R.id.tv_rescue_type);
        TextView vehicle_detail = view.findViewById(R.id.tv_order_desc);
        TextView address = view.findViewById(R.id.tv_step1_address);
        TextView address_time = view.findViewById(R.id.tv_step1_desc);
        TextView address_position = view.findViewById(R.id.tv_step2_address);
        TextView address_position_type = view.findViewById(R.id.tv_step2_desc);
        // The code and the service type are set as they come, with no null handling, unlike the
        // vehicle line below.
        tv_service_code.setText(orderInfo.taskCode);
        tv_accident_type.setText(orderInfo.serviceTypeName);
        // A null field is shown empty.
        vehicle_detail.setText((orderInfo.carBrand == null ? "" : orderInfo.carBrand) + "  " + (orderInfo.plateNumber == null ? "" : orderInfo.plateNumber) + "  " +
                (orderInfo.customerName == null ? "" : orderInfo.customerName) + "  " + "---- " + (orderInfo.customerPhone == null ? "" : orderInfo.customerPhone));
        address.setText(orderInfo.address);
        // The arrival time is appended to a fixed label as it comes, so a null value shows as the
        // text "null".
        address_time.setText("预计到达时间 ---- " + orderInfo.expectArriveTime);
        // The destination is always shown here, even when empty, unlike the preview dialog that
        // hides it.
        address_position.setText(orderInfo.distAddress);
        address_position_type.setText(orderInfo.distaddressProperty);


        Button confirm = view.findViewById(R.id.confirm);
        // Confirm only dismisses the dialog.
        confirm.setOnClickListener(v -> {

            dismiss();
        });
        Window dialogWindow = getWindow();
        WindowManager m = ((Activity) context).getWindowManager();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        Display d = m.getDefaultDisplay();
        // 90% of the display width and 75% of its height, so 1080 by 1920 gives 972 by 1440.
        p.width = (int) (d.getWidth() * 0.9);
        p.height = (int) (d.getHeight() * 0.75);
        dialogWindow.setAttributes(p);
    }
}
