/*
 * Collects three text values in a dialog built from the filling_dialog layout and passes them,
 * trimmed, to the listener; cancel only dismisses. If any field is blank on confirm, a toast is
 * shown and nothing is passed on. Confirm does not dismiss the dialog, so whoever receives the
 * values must close it.
 */
package com.za.rescue.dealer.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.za.rescue.dealer.R;

/**
 * 加油登记: fee, litres and mileage. The dialog stays open after confirm; the caller dismisses it
 * once the record is saved (StandbyActivity.dismissDiaLog).
 */
public class FillingDialog extends Dialog {

    private Context context;
    private OnClickView onClickView;

    public FillingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void setOnClickView(OnClickView onClickView) {
        this.onClickView = onClickView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated with no parent, so the layout params on its XML root are ignored;
        // setContentView then places it in the dialog window.
        View view = LayoutInflater.from(context).inflate(R.layout.filling_dialog, null);
        setContentView(view);
        EditText etCharge = view.findViewById(R.id.et_charge);
        EditText etOilCub = view.findViewById(R.id.et_oil_cub);
        EditText etMile = view.findViewById(R.id.et_mile);
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.confirm).setOnClickListener(v -> {
            // Trimmed, so a field holding only spaces counts as blank in the check below.
            String chargeAge = etCharge.getText().toString().trim();
            String oilCubAge = etOilCub.getText().toString().trim();
            String mileAge = etMile.getText().toString().trim();
            // The presenter parses all three as numbers, so none may be blank.
            if (TextUtils.isEmpty(chargeAge) || TextUtils.isEmpty(oilCubAge) || TextUtils.isEmpty(mileAge)) {
                Toast.makeText(context, "请填写加油金额、加油量和里程", Toast.LENGTH_SHORT).show();
            } else if (onClickView != null) {
                onClickView.onClick(v, chargeAge, oilCubAge, mileAge);
            }
        });
    }

    public interface OnClickView {
        /**
         * v is the confirm button; the three strings arrive trimmed but unparsed.
         */
        void onClick(View v, String chargeAge, String oilCubAge, String mileAge);
    }
}
