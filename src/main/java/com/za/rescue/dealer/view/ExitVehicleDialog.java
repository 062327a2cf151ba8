/*
 * Bottom-anchored dialog that shows a vehicle, a job number and the mileage recorded at the start
 * of a shift, then asks for the end-of-shift mileage. The constructors only store these values;
 * onCreate runs init, which inflates the layout, fills the labels, wires the buttons and sizes the
 * window. The confirm button checks the input and passes it as typed to the callback set by
 * setOnClickView. That callback must be set before confirm is tapped, and the context must be an
 * Activity because init casts it to reach the window manager.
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
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.za.rescue.dealer.R;

public class ExitVehicleDialog extends Dialog {

    private Context context;
    private String vehicleName;
    private String jobNumber;
    private String enterMileage;
    private onClickView onClickView;

    public ExitVehicleDialog(@NonNull Context context, String vehicleName, String jobNumber, String enterMileage) {
        super(context);
        this.context = context;
        this.vehicleName = vehicleName;
        this.jobNumber = jobNumber;
        this.enterMileage = enterMileage;
    }

    public ExitVehicleDialog(@NonNull Context context, String vehicleName, String jobNumber, String enterMileage, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.vehicleName = vehicleName;
        this.jobNumber = jobNumber;
        this.enterMileage = enterMileage;
    }

    protected ExitVehicleDialog(@NonNull Context context, String vehicleName, String jobNumber, String enterMileage, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        this.vehicleName = vehicleName;
        this.jobNumber = jobNumber;
        this.enterMileage = enterMileage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    /**
     * Must be called before the confirm button is tapped, because the click handler calls this
     * listener directly.
     */
    public void setOnClickView(ExitVehicleDialog.onClickView onClickView) {
        this.onClickView = onClickView;
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.exit_vehicle_dialog, null);
        setContentView(view);
        TextView vehicle_name = view.findViewById(R.id.vehicle_name);
        TextView tvEnterMileage = view.findViewById(R.id.enterMileage);
        EditText ed_mileage = view.findViewById(R.id.ed_mileage);

        TextView bottom_btn = view.findViewById(R.id.bottom_btn);
        ImageView cancel = view.findViewById(R.id.cancel);

        vehicle_name.setText("车辆：" + vehicleName + "         工号：" + jobNumber);
        tvEnterMileage.setText("上班时公里数： " + enterMileage + " 公里");
        bottom_btn.setOnClickListener(v -> {
            // Empty input is caught first, so the parse below never sees an empty string.
            if (TextUtils.isEmpty(ed_mileage.getText())) {
                Toast.makeText(context, "请输入返程里程数", Toast.LENGTH_SHORT).show();
            } else if (Integer.parseInt(enterMileage) > Integer.parseInt(ed_mileage.getText().toString())) {
                Toast.makeText(context, "上班公里数大于下班公里数", Toast.LENGTH_SHORT).show();
            } else {
                // The dialog stays open after a valid entry; closing it is left to the callback.
                onClickView.onClickView(ed_mileage.getText().toString());
            }
        });
        cancel.setOnClickListener(v -> dismiss());
        Window dialogWindow = getWindow();
        WindowManager m = ((Activity) context).getWindowManager();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        Display d = m.getDefaultDisplay();
        p.width = d.getWidth();
        // Full display width and 80% of its height, so a 1080 by 1920 display gives a 1080 by 1536
        // window.
        p.height = (int) (d.getHeight() * 0.8);
        dialogWindow.setAttributes(p);
    }

    /**
     * Receives the end mileage as the raw text from the input field.
     */
    public interface onClickView {
        void onClickView(String mileage);
    }
}
