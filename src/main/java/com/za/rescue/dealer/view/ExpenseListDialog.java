/*
 * Full-screen form that collects the fees for a job. It shows the two leg distances read from
 * Global and bundles them, together with the typed fees and the tyre count, into a PaymentInfo
 * that goes to the callback. init runs from onCreate, and a callback must be set through
 * setOnClickView before either button is tapped, because both handlers call it directly.
 */
package com.za.rescue.dealer.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.za.rescue.dealer.R;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.ui.orderConfirm.bean.PaymentInfo;

public class ExpenseListDialog extends Dialog {
    private Context context;
    private OnClickView onClickView;
    public ExpenseListDialog(@NonNull Context context) {
        super(context);
        this.context=context;
    }

    public ExpenseListDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
    }

    protected ExpenseListDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context=context;
    }

    public void setOnClickView(OnClickView onClickView) {
        this.onClickView = onClickView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden and the window resizes when the keyboard appears, so the
        // lower fields can still be reached.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.expense_list_dialog, null);
        setContentView(view);
        EditText transitFeeAb = view.findViewById(R.id.pass_fee_Ab);
        EditText transitFeeBc = view.findViewById(R.id.pass_fee_Bc);
        EditText wait_fee = view.findViewById(R.id.wait_fee);
        EditText other_fee = view.findViewById(R.id.other_fee);
        EditText auxiliary_wheel = view.findViewById(R.id.auxiliary_wheel);
        TextView mileageAb = view.findViewById(R.id.mileage_Ab);
        TextView mileageBc = view.findViewById(R.id.mileage_Bc);
        TextView confirm = view.findViewById(R.id.confirm);
        View see_trace = view.findViewById(R.id.see_trace);
        // A zero distance is shown as "1", so a DISTANCE_A of 0 displays "1" and 12 displays "12";
        // the confirm handler reads the text back, so PaymentInfo receives "1" in that case.
        mileageAb.setText(Global.DISTANCE_A == 0 ? "1" : Global.DISTANCE_A + "");
        mileageBc.setText(Global.DISTANCE_B == 0 ? "1" : Global.DISTANCE_B + "");
        see_trace.setOnClickListener(view1 -> onClickView.onSeeTrace());
        // Every field is copied as raw text with no checks, so an empty field reaches PaymentInfo
        // as an empty string; the dialog is not dismissed here.
        confirm.setOnClickListener(view1 -> {
            PaymentInfo paymentInfo = new PaymentInfo();
            paymentInfo.mileageAb = mileageAb.getText().toString();
            paymentInfo.mileageBc = mileageBc.getText().toString();
            paymentInfo.waitFee = wait_fee.getText().toString();
            paymentInfo.otherFee = other_fee.getText().toString();
            paymentInfo.transitFeeAb = transitFeeAb.getText().toString();
            paymentInfo.transitFeeBc = transitFeeBc.getText().toString();
            paymentInfo.tyreNumber = auxiliary_wheel.getText().toString();
            onClickView.onClick(paymentInfo);
        });

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // MATCH_PARENT in both directions fills the window, so this dialog needs no display size
        // and no Activity cast.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * onClick gets the gathered payment values, and onSeeTrace is fired when the trace view is
     * tapped.
     */
    public interface OnClickView {
        void onClick(PaymentInfo paymentInfo);

        void onSeeTrace();
    }
}
