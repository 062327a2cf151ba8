/*
 * Fills a photo-picking grid from a list the caller owns. The first entry is reserved for the
 * camera cell, and its bean is fetched but never read. Every other cell loads its picture from its
 * path with Glide. Taps go to three optional listeners. The corner mark toggles a bean's
 * isSelected flag, and num keeps the count of selected beans. getSelectImgs later collects the
 * selected paths from the same beans.
 */
package com.za.rescue.dealer.ui.album;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.app.Global;

import java.util.List;

/**
 * Album grid: position 0 opens the camera, every other cell shows a picture that can be viewed
 * large (tap) or selected (tap on the corner mark), up to Global.MAX_PHOTO_NUM.
 */
public class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, so the isSelected flags written by select are seen by the caller's list
     * too.
     */
    private List<PhotoBean> photos;
    // 已选数量
    public int num = 0;

    private OnCaptureClickListener onCaptureClickListener;
    private OnItemClickListener onItemClickListener;
    private OnItemSelectListener onItemSelectListener;

    public PhotosAdapter(Context context, List<PhotoBean> photos) {
        this.context = context;
        this.photos = photos;
    }

    public void setOnCaptureClickListener(OnCaptureClickListener l) {
        onCaptureClickListener = l;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        onItemClickListener = l;
    }

    public void setOnItemSelectListener(OnItemSelectListener l) {
        onItemSelectListener = l;
    }

    /**
     * Paths of the selected pictures, each followed by "#", e.g. "/a.jpg#/b.jpg#"; "" if none.
     */
    public String getSelectImgs() {
        StringBuilder sb = new StringBuilder();
        for (PhotoBean p : photos) {
            // Beans without a path are skipped even when selected. The position 0 bean counts here
            // too if it is ever flagged.
            if (p.isSelected && p.path != null) {
                sb.append(p.path).append("#");
            }
        }
        return sb.toString();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_album_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PhotoBean bean = photos.get(position);
        // The camera cell hides the mark and clears any picture a recycled holder still shows. It
        // returns early so that no photo listeners are attached.
        if (position == 0) {
            holder.tvCapture.setVisibility(View.VISIBLE);
            holder.radio.setVisibility(View.GONE);
            holder.ivPhoto.setImageDrawable(null);
            holder.itemView.setOnClickListener(v -> {
                if (onCaptureClickListener != null) onCaptureClickListener.onCaptureClick();
            });
            return;
        }
        holder.tvCapture.setVisibility(View.GONE);
        holder.radio.setVisibility(View.VISIBLE);
        // The mark is redrawn from the bean on every bind, so recycled holders never keep another
        // item's state.
        holder.radio.setImageResource(bean.isSelected ? R.drawable.radio_y : R.drawable.radio_n);
        Glide.with(context).load(bean.path).into(holder.ivPhoto);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the click happens, not when the cell is bound, so it stays
            // right after items move.
            if (onItemClickListener != null) onItemClickListener.onItemClick(holder.ivPhoto, holder.getAdapterPosition());
        });
        // Passes -1 (NO_POSITION) when the holder has lost its item, and select ignores that
        // value.
        holder.radio.setOnClickListener(v -> select(holder.getAdapterPosition()));
    }

    /**
     * Toggles the selection. Selecting past the limit changes nothing here and reports isOut with
     * num 1: the listener then keeps only this picture selected.
     */
    private void select(int position) {
        if (position < 0) return;
        PhotoBean bean = photos.get(position);
        boolean isOut = false;
        if (bean.isSelected) {
            bean.isSelected = false;
            num--;
        } else if (num >= Global.MAX_PHOTO_NUM) {
            isOut = true;
        } else {
            bean.isSelected = true;
            num++;
        }
        // Runs on every path, including the limit case, so the mark always matches the bean
        // afterwards.
        notifyItemChanged(position);
        if (onItemSelectListener != null) {
            onItemSelectListener.onItemSelect(position, isOut ? 1 : num, isOut);
        }
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;
        TextView tvCapture;
        ImageView radio;

        ViewHolder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.iv_photo);
            tvCapture = itemView.findViewById(R.id.tv_capture);
            radio = itemView.findViewById(R.id.radio);
        }
    }

    public interface OnCaptureClickListener {
        void onCaptureClick();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemSelectListener {
        void onItemSelect(int position, int num, boolean isOut);
    }
}
