/*
 * Shows one row per flow stage of the current task, each with four photo slots, and turns slot
 * taps into calls on an OnClickPhotoButton. For each row the bind step picks an address and a time
 * from the shared Global.TASK_BEAN according to the row's taskState and loads the four image URLs
 * with Glide. Each slot then shows either its picture, whose tap asks for an enlarged view, or an
 * add-photo label, whose tap asks for a new photo tagged with that time and address. The row list
 * is held by reference, so the caller must notify the adapter after changing it.
 */
package com.za.rescue.dealer.ui.taskPhoto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.ui.followTask.FollowTaskAdapter;
import com.za.rescue.dealer.ui.historyTasks.bean.HistoryTasksBean;

import java.util.List;

public class TaskPhotoAdapter extends RecyclerView.Adapter<TaskPhotoAdapter.ViewHolder> {
    private Context context;
    /**
     * Read on every bind and count; the constructor keeps the caller's list rather than a copy.
     */
    private List<HistoryTasksBean.ImgsBean> photos;
    private FollowTaskAdapter.onClickView onClickView;
    /**
     * Must be set before any slot is tapped, because every listener calls it without a null check.
     */
    private OnClickPhotoButton onClickPhotoButton;

    /**
     * Scratch fields overwritten on every bind; a state not matched below takes the pickup values.
     */
    private String address = "";
    private String time = "";

    private boolean isAudit;

    public TaskPhotoAdapter(Context context, List<HistoryTasksBean.ImgsBean> photos) {
        this.context = context;
        this.photos = photos;
    }

    public void setOnClickView(FollowTaskAdapter.onClickView onClickView) {
        this.onClickView = onClickView;
    }

    public void setOnClickPhotoButton(OnClickPhotoButton onClickPhotoButton) {
        this.onClickPhotoButton = onClickPhotoButton;
    }

    public void setAudit(boolean audit) {
        isAudit = audit;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.task_photo_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HistoryTasksBean.ImgsBean infoBean = photos.get(position);
        // A null taskState would make this string switch throw NullPointerException. The default
        // label sits before the GIVEUP case, but a string switch matches by value, so GIVEUP rows
        // still take the give-up address and time.
        switch (infoBean.taskState) {
            case "OPERATION":
            case "SENDTO":
                address = Global.TASK_BEAN.address;
                time = Global.TASK_BEAN.arriveTime;
                break;
            case "SETTLEMENT":
                // flowType 2 takes the destination address and the destination arrival time; any
                // other flow type uses address and arriveTime.
                if (2 == Global.TASK_BEAN.flowType) {
                    address = Global.TASK_BEAN.distAddress;
                    time = Global.TASK_BEAN.arriveDestTime;
                } else {
                    address = Global.TASK_BEAN.address;
                    time = Global.TASK_BEAN.arriveTime;
                }
                break;
            case "FINISH":
            default:
                address = Global.TASK_BEAN.address;
                time = Global.TASK_BEAN.arriveTime;
                break;
            case "GIVEUP":
                address = Global.TASK_BEAN.giveupAddress;
                time = Global.TASK_BEAN.giveupTime;
                break;
        }
        // listeners must use this row's values, not those of the row bound last
        String itemTime = time;
        String itemAddress = address;
        holder.stateCode.setText(infoBean.taskName);
        // A null or empty title shows the fixed fallback label instead.
        holder.tvTitleImg1.setText(TextUtils.isEmpty(infoBean.title1) ? "其他" : infoBean.title1);
        holder.tvTitleImg2.setText(TextUtils.isEmpty(infoBean.title2) ? "其他" : infoBean.title2);
        holder.tvTitleImg3.setText(TextUtils.isEmpty(infoBean.title3) ? "其他" : infoBean.title3);
        holder.tvTitleImg4.setText(TextUtils.isEmpty(infoBean.title4) ? "其他" : infoBean.title4);


        // Loads are issued for all four slots before visibility is decided; the checks below pick
        // which of picture and label the user sees.
        Glide.with(context).load(infoBean.img1).into(holder.img1);
        Glide.with(context).load(infoBean.img2).into(holder.img2);
        Glide.with(context).load(infoBean.img3).into(holder.img3);
        Glide.with(context).load(infoBean.img4).into(holder.img4);
        // Filled and empty slots swap which view is visible. When a recycled row keeps a listener
        // from its previous binding, that listener sits on the hidden view, and a GONE view
        // receives no taps.
        if (infoBean.img1 != null && !"".equals(infoBean.img1)) {
            holder.addPhoto1.setVisibility(View.GONE);
            holder.img1.setVisibility(View.VISIBLE);
            // showBig receives the ImageView itself; for example, tapping the picture in the first
            // slot of row 2 calls showBig(2, 0, ...).
            holder.img1.setOnClickListener(v -> onClickPhotoButton.showBig(position, 0, infoBean.taskName,
                    infoBean.title1, infoBean.img1, holder.img1));
        } else {
            holder.addPhoto1.setVisibility(View.VISIBLE);
            holder.img1.setVisibility(View.GONE);
            // addPhoto gets the time and address chosen above for this row's state, so a GIVEUP
            // row passes giveupTime and giveupAddress.
            holder.addPhoto1.setOnClickListener(view -> onClickPhotoButton.addPhoto(position, 0, itemTime, itemAddress));
        }
        if (infoBean.img2 != null && !"".equals(infoBean.img2)) {
            holder.addPhoto2.setVisibility(View.GONE);
            holder.img2.setVisibility(View.VISIBLE);
            holder.img2.setOnClickListener(v -> onClickPhotoButton.showBig(position, 1, infoBean.taskName,
                    infoBean.title2, infoBean.img2, holder.img2));
        } else {
            holder.addPhoto2.setVisibility(View.VISIBLE);
            holder.img2.setVisibility(View.GONE);
            holder.addPhoto2.setOnClickListener(view -> onClickPhotoButton.addPhoto(position, 1, itemTime, itemAddress));
        }
        if (infoBean.img3 != null && !"".equals(infoBean.img3)) {
            holder.addPhoto3.setVisibility(View.GONE);
            holder.img3.setVisibility(View.VISIBLE);
            holder.img3.setOnClickListener(v -> onClickPhotoButton.showBig(position, 2, infoBean.taskName,
                    infoBean.title3, infoBean.img3,  holder.img3));
        } else {
            holder.addPhoto3.setVisibility(View.VISIBLE);
            holder.img3.setVisibility(View.GONE);
            holder.addPhoto3.setOnClickListener(view -> onClickPhotoButton.addPhoto(position, 2, itemTime, itemAddress));
        }
        if (infoBean.img4 != null && !"".equals(infoBean.img4)) {
            holder.addPhoto4.setVisibility(View.GONE);
            holder.img4.setVisibility(View.VISIBLE);
            holder.img4.setOnClickListener(v -> onClickPhotoButton.showBig(position, 3, infoBean.taskName,
                    infoBean.title4, infoBean.img4, holder.img4));
        } else {
            holder.addPhoto4.setVisibility(View.VISIBLE);
            holder.img4.setVisibility(View.GONE);
            holder.addPhoto4.setOnClickListener(view -> onClickPhotoButton.addPhoto(position, 3, itemTime, itemAddress));
        }

    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public interface onClickView {
        void onClickView(Integer position);
    }

    /**
     * Fields are package-private so the binding class can assign them when ButterKnife.bind runs
     * in the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.state_code)
        TextView stateCode;

        @BindView(R.id.img1)
        ImageView img1;
        @BindView(R.id.add_photo1)
        TextView addPhoto1;
        @BindView(R.id.tv_title_img1)
        TextView tvTitleImg1;


        @BindView(R.id.img2)
        ImageView img2;
        @BindView(R.id.add_photo2)
        TextView addPhoto2;
        @BindView(R.id.tv_title_img2)
        TextView tvTitleImg2;

        @BindView(R.id.img3)
        ImageView img3;
        @BindView(R.id.add_photo3)
        TextView addPhoto3;
        @BindView(R.id.tv_title_img3)
        TextView tvTitleImg3;

        @BindView(R.id.img4)
        ImageView img4;
        @BindView(R.id.add_photo4)
        TextView addPhoto4;
        @BindView(R.id.tv_title_img4)
        TextView tvTitleImg4;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The index argument is the 0-based slot index within a row.
     */
    public interface OnClickPhotoButton {
        void showBig(int position, int index, String taskName, String title, String path, View view);

        /**
         * arriveTime and address are the values the adapter picked for the row's taskState.
         */
        void addPhoto(int position, int index, String arriveTime, String address);

        void deletePhoto(int position, int index);
    }
}
