/*
 * RecyclerView adapter that shows a list of strings as single-choice chips. `selectedItem` holds
 * the chosen position, or -1 for none, and drives the highlighted styling in `onBindViewHolder`.
 * Taps are reported as positions through `OnClickView`, and `selectedItem(int)` toggles and
 * redraws the selection.
 */
package com.za.rescue.dealer.ui.checkVehicle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.za.rescue.dealer.R;

import java.util.List;

public class EntironmentAdapter extends RecyclerView.Adapter<EntironmentAdapter.ViewHolder> {

    /**
     * -1 means nothing is selected; `getSelectedItem` maps it to an empty string.
     */
    private int selectedItem = -1;

    private Context context;
    private List<String> list;

    public EntironmentAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    private OnClickView onClickView;

    public void setOnClickView(OnClickView onClickView) {
        this.onClickView = onClickView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.entironment_item,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.text.setText(list.get(position));
        if (selectedItem == position) {
            holder.text.setBackgroundResource(R.drawable.car_service_item_ckbg);
            holder.text.setTextColor(context.getResources().getColor(R.color.login_cb_check));
        } else {
            holder.text.setBackgroundResource(R.drawable.car_service_item_bg);
            holder.text.setTextColor(context.getResources().getColor(R.color.gray));
        }
        // The listener is called without a null check, so `setOnClickView` must be called before
        // any item can be tapped.
        holder.text.setOnClickListener(v -> onClickView.onClick(position));
    }

    public void selectedItem(int itemPosition){
        // Selecting the already-selected position clears the selection, for example selecting 2
        // twice leaves -1.
        if (this.selectedItem == itemPosition){
            this.selectedItem = -1;
        }else {
            this.selectedItem = itemPosition;
        }
        // Rebinds every row, so the previously highlighted chip returns to the plain style.
        notifyDataSetChanged();
    }

    public String getSelectedItem(){
        return selectedItem == -1 ? "" : list.get(selectedItem);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.entironment_text);
        }
    }

    public interface OnClickView{
        void onClick(int position);
    }
}
