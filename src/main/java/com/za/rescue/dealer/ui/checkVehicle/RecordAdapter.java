/*
 * Adapter that shows each VehicleRecordInfo as one row, with its name as the label and its detail
 * as the tip text. The list is kept by reference, not copied, so item count and content follow
 * whatever the caller puts in that list.
 */
package com.za.rescue.dealer.ui.checkVehicle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.za.rescue.dealer.R;
import com.za.rescue.dealer.ui.checkVehicle.bean.VehicleRecordInfo;

import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.ViewHolder>{
    private Context context;
    private List<VehicleRecordInfo> listRecord;
    public RecordAdapter(Context context, List<VehicleRecordInfo> listRecord){
        this.context = context;
        this.listRecord = listRecord;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.vehicle_record_child_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Every bind sets the background, color, text and tip visibility, so a recycled row never
        // keeps state left over from the row it showed before.
        holder.childItemName.setBackgroundResource(R.drawable.car_service_item_ckbg);
        holder.childItemName.setTextColor(context.getResources().getColor(R.color.login_cb_check));
        holder.childItemName.setText(listRecord.get(position).recordName);
        holder.childItemTip.setVisibility(View.VISIBLE);
        holder.childItemTip.setText(listRecord.get(position).recordDetail);
    }

    @Override
    public int getItemCount() {
        // Reads the live list size. After the caller changes the list, it must call a notify
        // method so RecyclerView asks for the new count.
        return listRecord.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView childItemName;
        TextView childItemTip;
        public ViewHolder(View itemView) {
            super(itemView);
            // Both TextViews are looked up once when the holder is created and then reused on each
            // bind.
            childItemName = (TextView) itemView.findViewById(R.id.child_item_name);
            childItemTip = (TextView) itemView.findViewById(R.id.child_item_tip);
        }
    }
}
