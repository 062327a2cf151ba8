/*
 * Shows the follow-up tasks of a vehicle as a list, one follow_task_item row per OrderInfoBean. A
 * one-second RxJava interval started in the constructor redraws every row, which keeps the
 * elapsed-time text current. Each bind fills the texts and sets the action button's look from the
 * task's state. Clicks go to an onClickView listener that the host sets. The host must call
 * dispose when the list goes away, or the timer keeps running.
 */
package com.za.rescue.dealer.ui.followTask;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.za.rescue.dealer.R;
import com.za.rescue.dealer.ui.standby.bean.OrderInfoBean;
import com.za.rescue.dealer.utils.TimeUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FollowTaskAdapter extends RecyclerView.Adapter<FollowTaskAdapter.ViewHolder> {

    /**
     * After construction this holds the caller's list, not a new one, so setData changes the
     * caller's list in place.
     */
    private List<OrderInfoBean> listOrder = new ArrayList<>();
    /**
     * Held so that dispose can stop the interval. Until then it calls notifyDataSetChanged on the
     * main thread once a second.
     */
    protected Disposable subscription;
    private Context context;
    private onClickView onClickView;

    public FollowTaskAdapter(Context context, List<OrderInfoBean> listOrder) {
        this.context = context;
        this.listOrder = listOrder;
        // Rebind every second so the elapsed time stays current
        subscription = Flowable.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    notifyDataSetChanged();
                });
    }

    /**
     * Nothing is notified here. The new rows appear at the next one-second tick.
     */
    public void setData(List<OrderInfoBean> listOrder) {
        this.listOrder.clear();
        this.listOrder.addAll(listOrder);
    }

    public void dispose() {
        if (subscription != null) {
            subscription.dispose();
        }
    }

    /**
     * Must be set before the first click, since both click handlers call this listener directly.
     */
    public void setOnClickView(FollowTaskAdapter.onClickView onClickView) {
        this.onClickView = onClickView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the row view is not attached to the list's
        // layout.
        View view = View.inflate(context, R.layout.follow_task_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderInfoBean infoBean = listOrder.get(position);
        holder.taskCode.setText(infoBean.getTaskCode());
        // Only the first five rows get a rank image, task1 to task5 in order. Rows 5 and later set
        // no image.
        if (position == 0) {
            holder.sort.setImageDrawable(this.context.getResources().getDrawable(R.mipmap.task1));
        } else if (position == 1) {
            holder.sort.setImageDrawable(this.context.getResources().getDrawable(R.mipmap.task2));
        } else if (position == 2) {
            holder.sort.setImageDrawable(this.context.getResources().getDrawable(R.mipmap.task3));
        } else if (position == 3) {
            holder.sort.setImageDrawable(this.context.getResources().getDrawable(R.mipmap.task4));
        } else if (position == 4) {
            holder.sort.setImageDrawable(this.context.getResources().getDrawable(R.mipmap.task5));
        }
        holder.serviceTypeName.setText(infoBean.getServiceTypeName() == null ? "" : infoBean.getServiceTypeName());
        holder.addressProperty.setText(infoBean.getAddressProperty() == null ? "" : infoBean.getAddressProperty());
        holder.address.setText(infoBean.getAddress());
        holder.dispatchTime.setText(infoBean.getDispatchTime());
        // Zero means "not parsed". If parsing fails, the elapsed-time text is left as it was.
        long timeUse = 0;
        try {
            timeUse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(infoBean.getDispatchTime()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (timeUse != 0) {
            // The result is whole seconds since dispatch. For example, a task dispatched at
            // 10:00:00 and bound at 10:05:30 gives (now − dispatch) / 1000 = 330, which is passed
            // to TimeUtil.countTimeToStringCHN.
            long time = (System.currentTimeMillis() - timeUse) / 1000;
            holder.tvTimeUse.setText("已用" + TimeUtil.countTimeToStringCHN(time));
        }

        // ACCEPT marks a new task that has not been taken yet. Every state sets the button's
        // text, color and background, as a recycled holder keeps its earlier look.
        if ("ACCEPT".equals(infoBean.taskState.trim())) {
            holder.executeTask.setText("新任务，等待接单");
            holder.executeTask.setTextColor(this.context.getResources().getColor(R.color.red));
            holder.executeTask.setBackground(this.context.getResources().getDrawable(R.color.white));
        } else {
            if (infoBean.isCurrent) {
                holder.executeTask.setText("当前执行任务");
                holder.executeTask.setTextColor(this.context.getResources().getColor(R.color.white));
                holder.executeTask.setBackground(this.context.getResources().getDrawable(R.drawable.bg_button_gray));
            } else {
                holder.executeTask.setText("切换为当前任务");
                holder.executeTask.setTextColor(this.context.getResources().getColor(R.color.white));
                holder.executeTask.setBackground(this.context.getResources().getDrawable(R.color.toobar_bg));
            }

        }
        // The destination row is shown only for a task with a destination.
        if (!infoBean.distAddress.isEmpty()) {
            holder.llDistAddress.setVisibility(View.VISIBLE);
            holder.distAddress.setText(infoBean.distAddress);
        } else {
            holder.llDistAddress.setVisibility(View.GONE);
        }
        // A press acts only on a task that is accepted and not current. These are the rows showing
        // the switch text. The listener gets that task's id.
        holder.executeTask.setOnClickListener(view -> {
            if (!infoBean.isCurrent && !"ACCEPT".equals(infoBean.taskState.trim())) {
                onClickView.onClickView(infoBean.taskId);
            }
        });
        // Tapping anywhere else on the row passes the whole bean, whatever its state.
        holder.itemView.setOnClickListener(v -> onClickView.onClickItemView(infoBean));
    }

    @Override
    public int getItemCount() {
        return listOrder.size();
    }

    /**
     * The fields are filled by the ButterKnife binding when this holder is created, one field for
     * each annotated id.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.taskCode)
        TextView taskCode;
        @BindView(R.id.execute_task)
        Button executeTask;
        @BindView(R.id.sort)
        ImageView sort;
        @BindView(R.id.serviceTypeName)
        TextView serviceTypeName;
        @BindView(R.id.addressProperty)
        TextView addressProperty;
        @BindView(R.id.address)
        TextView address;
        @BindView(R.id.dispatchTime)
        TextView dispatchTime;
        @BindView(R.id.dist_address)
        TextView distAddress;
        @BindView(R.id.tv_time_use)
        TextView tvTimeUse;
        @BindView(R.id.ll_dist_address)
        LinearLayout llDistAddress;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Takes two callbacks. onClickView receives the id of the task to switch to, and
     * onClickItemView receives the tapped row's data.
     */
    public interface onClickView {
        void onClickView(Integer taskId);

        void onClickItemView(OrderInfoBean info);
    }
}
