/*
 * Shows a full-screen checklist of six vehicle inspection items and reports their state as a
 * RoutineIspectionInfo when the user commits. init inflates the layout, stretches the window to
 * the display size, wires the back and commit controls to the caller's callbacks and resets all
 * six flags to 1. The inner adapter binds one checkbox row per label in dataContent, and each
 * row's listener writes 0 or 1 into the shared info field according to the row position. The
 * caller must register both listeners before showing the dialog, since they are invoked directly.
 */
package com.za.rescue.dealer.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.za.rescue.dealer.R;
import com.za.rescue.dealer.ui.vehicleSelection.bean.RoutineIspectionInfo;

public class RoutineIspectionDialog extends Dialog {
    private Context context;
    private String selectedVehicleName;
    /**
     * Single instance written by every row listener and handed to OnClickView on commit, so the
     * receiver gets the same object on each commit rather than a snapshot.
     */
    private RoutineIspectionInfo info = new RoutineIspectionInfo();
    /**
     * Row order is significant: index 0 drives setCoolingWater, 1 setEngineOil, 2 setLamplight, 3
     * setTyre, 4 setTops and 5 setClean in the switch in onBindViewHolder, so reordering this
     * array means changing that switch too.
     */
    private String[] dataContent = {"冷却水","机油","灯光","轮胎","上装","清洁"};

    public RoutineIspectionDialog(@NonNull Context context,int themeResId, String selectedVehicleName) {
        super(context, themeResId);
        this.context = context;
        this.selectedVehicleName = selectedVehicleName;
    }

    public RoutineIspectionDialog(@NonNull Context context, String selectedVehicleName) {
        super(context);
        this.context = context;
        this.selectedVehicleName = selectedVehicleName;
    }

    protected RoutineIspectionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener,String selectedVehicleName) {
        super(context, cancelable, cancelListener);
        this.context = context;
        this.selectedVehicleName = selectedVehicleName;
    }

    /**
     * Receives the filled-in info when the commit control is tapped; the dialog does not dismiss
     * itself, so the implementer decides whether to close it.
     */
    public interface OnClickView {
        public void onCLick(RoutineIspectionInfo info);
    }
    private OnClickView onClickView;

    /**
     * Receives the dialog's root view when the back control is tapped; closing the dialog is left
     * to the implementer.
     */
    public interface OnClickCancel {
        public void onCancel(View view);
    }
    private OnClickCancel onClickCancel;

    public void setOnClickView(OnClickView onClickView) {
        this.onClickView=onClickView;
    }

    public void setOnClickCancel(OnClickCancel onClickCancel) {
        this.onClickCancel=onClickCancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Inflated with no parent, so the root's XML layout size is not applied; the window size
        // set below determines the dialog's extent.
        View view= LayoutInflater.from(context).inflate(R.layout.routine_inspection_diao,null);
        setContentView(view);
        Window dialogWindow=getWindow();
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        WindowManager manager=((Activity)context).getWindowManager();
        WindowManager.LayoutParams params=dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        Display d=manager.getDefaultDisplay();
        // Window takes the full display width and height, so the dialog covers the whole screen.
        params.width=d.getWidth();
        params.height=d.getHeight();
        dialogWindow.setAttributes(params);

        LinearLayout ll_back =view.findViewById(R.id.ic_back);
        TextView commit=view.findViewById(R.id.routine_inspection_commit);
        RecyclerView routine_inspection_list = view.findViewById(R.id.routine_inspection_list);

        RoutineIspectionAdapter adapter = new RoutineIspectionAdapter();
        routine_inspection_list.setAdapter(adapter);
        routine_inspection_list.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));

        // Both callbacks are called without a null check, so setOnClickCancel and setOnClickView
        // must be called before the user can tap.
        ll_back.setOnClickListener(v->{
           onClickCancel.onCancel(view);
        });

        commit.setOnClickListener(v->{
            onClickView.onCLick(info);
        });
        // All six flags start at 1, the same value the row listeners restore on uncheck, so 1
        // pairs with an unchecked box and 0 with a checked one.
        info.setClean(1);
        info.setCoolingWater(1);
        info.setEngineOil(1);
        info.setLamplight(1);
        info.setTops(1);
        info.setTyre(1);

    }
    class RoutineIspectionAdapter extends RecyclerView.Adapter<RoutineIspectionAdapter.ViewHolder>{

        public RoutineIspectionAdapter() {
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflated with no parent, so the item layout's own width and height are not applied
            // to the row.
            View view=View.inflate(context, R.layout.routine_inspection_item,null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Label comes straight from dataContent, so the position also selects which info field
            // the checkbox below controls.
            holder.routine_inspection_content.setText(dataContent[position]);
            holder.cb_routine_inspection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Example: checking the row at position 3 calls setTyre(0), and unchecking it
                    // again calls setTyre(1); a position outside 0 to 5 matches no case and
                    // changes nothing.
                    switch (position){
                        case 0:
                            if (isChecked){
                                info.setCoolingWater(0);
                            }else{
                                info.setCoolingWater(1);
                            }
                            break;
                        case 1:
                            if (isChecked){
                                info.setEngineOil(0);
                            }else{
                                info.setEngineOil(1);
                            }
                            break;
                        case 2:
                            if (isChecked){
                                info.setLamplight(0);
                            }else{
                                info.setLamplight(1);
                            }
                            break;
                        case 3:
                            if (isChecked){
                                info.setTyre(0);
                            }else{
                                info.setTyre(1);
                            }
                            break;
                        case 4:
                            if (isChecked){
                                info.setTops(0);
                            }else{
                                info.setTops(1);
                            }
                            break;
                        case 5:
                            if (isChecked){
                                info.setClean(0);
                            }else{
                                info.setClean(1);
                            }
                            break;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Row count is the array length, six, which keeps every bound position inside the
            // switch cases above.
            return dataContent.length;
        }

        public class ViewHolder extends RecyclerView.ViewHolder{
            TextView routine_inspection_content;
            CheckBox cb_routine_inspection;

            public ViewHolder(View itemView) {
                super(itemView);
                routine_inspection_content = itemView.findViewById(R.id.routine_inspection_content);
                cb_routine_inspection = itemView.findViewById(R.id.cb_routine_inspection);
            }
        }
    }
}
