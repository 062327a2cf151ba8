/*
 * Draws every vehicle from one row layout that holds two sections. Status 0 shows the free section
 * with a name and a radio button. Any other status shows the busy section with the name, driver
 * and phone. In both cases a click is forwarded to the listener together with the row's current
 * layout position, and the listener decides what to do.
 */
package com.za.rescue.dealer.ui.vehicleSelection;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.za.rescue.dealer.R;
import com.za.rescue.dealer.ui.vehicleSelection.bean.VehicleBean;

import java.util.List;

public class VehicleFreeAdapter extends RecyclerView.Adapter<VehicleFreeAdapter.ViewHolder> {
	private Context context;
	private List<VehicleBean> list;
	private FreeOnItemClickListtener freeOnItemClick;

	public void setFreeOnItemClick(FreeOnItemClickListtener freeOnItemClick) {
		this.freeOnItemClick = freeOnItemClick;
	}

	public VehicleFreeAdapter(Context context, List<VehicleBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = View.inflate(context, R.layout.vehicle_free_item, null);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// Only status 0 counts as free. Every other value, including 1, which the activity treats
		// as in use, shows the busy section.
		if (list.get(position).status == 0) {
			holder.busyLayout.setVisibility(View.GONE);
			holder.freeLayout.setVisibility(View.VISIBLE);
			holder.vehicle_name.setText(list.get(position).vehicleName);
			// Recycled holders may still carry a checked radio button from an earlier row, so each
			// bind unchecks it.
			holder.check_vehicle.setChecked(false);
			if (freeOnItemClick != null) {
				holder.itemView.setOnClickListener(v -> {
					// The button is checked before the listener runs so the row looks selected.
					// Calling notifyItemChanged on this row later rebinds it and clears the check
					// again.
					holder.check_vehicle.setChecked(true);
					freeOnItemClick.onItemClick(holder.itemView, holder.getLayoutPosition());
				});
			}
		} else {
			holder.busyLayout.setVisibility(View.VISIBLE);
			holder.freeLayout.setVisibility(View.GONE);
			holder.vehicleName.setText(list.get(position).vehicleName);
			holder.vehicleManName.setText(list.get(position).userName);
			holder.vehicleManPhone.setText(list.get(position).userPhone);
			// Busy rows still report clicks, so the listener must check the status itself.
			if (freeOnItemClick != null) {
				holder.itemView.setOnClickListener(v -> {
					freeOnItemClick.onItemClick(holder.itemView, holder.getLayoutPosition());
				});
			}
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}


	/**
	 * The holder finds the views of both sections, so one holder type serves every row whatever
	 * its status.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		TextView vehicle_name;
		RadioButton check_vehicle;
		LinearLayout freeLayout;
		TextView vehicleName;
		TextView vehicleManName;
		TextView vehicleManPhone;
		LinearLayout busyLayout;

		public ViewHolder(View itemView) {
			super(itemView);
			vehicle_name = itemView.findViewById(R.id.vehicle_name_item);
			check_vehicle = itemView.findViewById(R.id.check_vehicle);
			vehicleName = itemView.findViewById(R.id.vehicle_busy_name_item);
			vehicleManName = itemView.findViewById(R.id.vehicle_man_name);
			vehicleManPhone = itemView.findViewById(R.id.vehicle_man_phone);
			freeLayout = itemView.findViewById(R.id.free_layout);
			busyLayout = itemView.findViewById(R.id.busy_layout);
		}
	}

	public interface FreeOnItemClickListtener {
		void onItemClick(View view, int position);
	}
}
