/*
 * Dialog subclass with no behaviour of its own: each of its three constructors passes its
 * arguments straight to the matching Dialog constructor.
 */
package com.za.rescue.dealer.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 车辆维修信息dialog
 */
public class VehicleRepair extends Dialog {


    public VehicleRepair(@NonNull Context context) {
        super(context);
    }

    public VehicleRepair(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected VehicleRepair(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
