/*
 * Shows each VehicleBean as a row with the vehicle name, driver name and driver phone. The list is
 * kept by reference from the constructor, so the caller changes that list and notifies the
 * adapter. A click forwards the row view and its current position to the listener given to
 * setBusyOnItemClick. Rows bound before a listener is set get no click handler.
 */
package com.za.rescue.dealer.ui.vehicleSelection;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.za.rescue.dealer.R;
import com.za.rescue.dealer.ui.vehicleSelection.bean.VehicleBean;

import java.util.List;

public class VehicleBusyAdapter extends RecyclerView.Adapter<VehicleBusyAdapter.ViewHolder> {
    private Context context;
    private List<VehicleBean> list;
    private BusyOnItemClickListtener busyOnItemClick;

    public void setBusyOnItemClick(BusyOnItemClickListtener busyOnItemClick) {
        this.busyOnItemClick = busyOnItemClick;
    }

    public VehicleBusyAdapter(Context context, List<VehicleBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout parameters on the XML root are not applied to the
        // inflated row.
        View view = View.inflate(context, R.layout.vehicle_busy_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.vehicleName.setText(list.get(position).vehicleName);
        holder.vehicleManName.setText(list.get(position).userName);
        holder.vehicleManPhone.setText(list.get(position).userPhone);
        if (busyOnItemClick != null) {
            holder.itemView.setOnClickListener(v -> {
                // The position is read when the click happens, not captured at bind time, so it
                // still matches if rows have moved since binding.
                busyOnItemClick.onItemClick(holder.itemView, holder.getLayoutPosition());
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, because its size is read directly.
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView vehicleName;
        TextView vehicleManName;
        TextView vehicleManPhone;

        public ViewHolder(View itemView) {
            super(itemView);
            vehicleName = itemView.findViewById(R.id.vehicle_busy_name_item);
            vehicleManName = itemView.findViewById(R.id.vehicle_man_name);
            vehicleManPhone = itemView.findViewById(R.id.vehicle_man_phone);
        }
    }

    public interface BusyOnItemClickListtener {
        void onItemClick(View view, int position);
    }
}
