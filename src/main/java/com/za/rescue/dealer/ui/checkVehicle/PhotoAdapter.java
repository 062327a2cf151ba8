/*
 * RecyclerView adapter that shows `PhotoInfo` slots for the vehicle check. An empty slot shows an
 * add prompt and, when `photoContract` is set, a faded sample image. A filled slot shows the taken
 * photo at full opacity with a delete button. Row and delete taps are passed to an optional
 * `OnClickView` with the bound position; the list is held by reference, so the caller changes
 * entries and then notifies the adapter.
 */
package com.za.rescue.dealer.ui.checkVehicle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.ui.checkVehicle.bean.PhotoInfo;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {

    private Context context;
    private List<PhotoInfo> photoPath;

    private OnClickView onClickView;

    public void setOnClickView(OnClickView onClickView) {
        this.onClickView = onClickView;
    }
    public PhotoAdapter(Context context, List<PhotoInfo> photoPath) {
        this.context = context;
        this.photoPath = photoPath;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.photo_item,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        PhotoInfo photoInfo = photoPath.get(position);
        // A null entry leaves the recycled row showing whatever it held before.
        if (photoInfo != null) {
            if (photoInfo.mustPhoto){
                holder.mustIc.setVisibility(View.VISIBLE);
            }else {
                holder.mustIc.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(photoInfo.photoPath)) {
                holder.add_photo.setVisibility(View.VISIBLE);
                holder.iv_delete.setVisibility(View.INVISIBLE);
                // photoContract defaults to "", so an entry built with only a name has no sample.
                if (!photoInfo.photoContract.isEmpty()) {
                    // photoContract holds a drawable resource id as text
                    Integer resourceId = Integer.parseInt(photoInfo.photoContract);
                    Glide.with(context).load(resourceId).into(holder.photo);
                    // Alpha is set in both branches because holders are recycled, and a faded
                    // sample row would otherwise make a later photo look faded too.
                    holder.photo.setAlpha((float) 0.3);

                } else {
                    // Clears any image left in a recycled holder when the slot has no sample.
                    holder.photo.setImageResource(0);
                }
            }else {
                holder.add_photo.setVisibility(View.GONE);
                Glide.with(context).load(photoInfo.photoPath).into(holder.photo);
                holder.photo.setAlpha((float) 1);
                holder.iv_delete.setVisibility(View.VISIBLE);
            }

            holder.name.setText(photoInfo.photoName);
            holder.tip.setText(photoInfo.photoTip);
            // The position is captured at bind time, so the list must be re-notified after entries
            // are added or removed, or taps report stale positions.
            holder.itemView.setOnClickListener(v -> {
                if (onClickView != null)
                    onClickView.onClickView(v,position);
            });
            holder.iv_delete.setOnClickListener(v -> {
                if (onClickView != null) {
                    onClickView.deletePhoto(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return photoPath.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        ImageView iv_delete;
        TextView add_photo;
        TextView name;
        TextView tip;
        ImageView mustIc;

        public ViewHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.photo);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            add_photo = (TextView) itemView.findViewById(R.id.add_photo);
            name = (TextView) itemView.findViewById(R.id.name);
            tip = (TextView) itemView.findViewById(R.id.tip);
            mustIc = (ImageView) itemView.findViewById(R.id.must_ic);

        }
    }

    public interface OnClickView{
        void onClickView(View view, int position);
        void deletePhoto(int position);
    }
}
