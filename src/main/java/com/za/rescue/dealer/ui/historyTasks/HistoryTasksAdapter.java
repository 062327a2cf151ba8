/*
 * Binds the shared list of history tasks to rows of the item_historytasks layout. Each row shows
 * taskCode, serviceTypeName, carNo, address, successTime and an optional destination line. A tap
 * is forwarded as the row's position to the single onClickView listener set by the owner. The list
 * is held by reference, so the owner changes it and then calls notifyDataSetChanged.
 */
package com.za.rescue.dealer.ui.historyTasks;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.za.rescue.dealer.R;
import com.za.rescue.dealer.ui.historyTasks.bean.HistoryTasksBean;

import java.util.List;

/**
 * 历史任务
 */

public class HistoryTasksAdapter extends RecyclerView.Adapter<HistoryTasksAdapter.ViewHolder> {
    private Context context;
    /**
     * This is the same object as the activity's mDatas and is never copied here.
     */
    private List<HistoryTasksBean.HistoryTaskBean> datas;

    public HistoryTasksAdapter(Context context, List<HistoryTasksBean.HistoryTaskBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public interface onClickView {
        void onClickView(Integer position);
    }

    /**
     * initRv in the activity sets this listener; the row click listener calls it directly.
     */
    private onClickView onClickView;

    public void setOnClickView(onClickView onClickView) {
        this.onClickView = onClickView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_historytasks, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final HistoryTasksBean.HistoryTaskBean infoBean = datas.get(position);

        // GIVEUP tasks get a red code with the 取消/放弃 suffix. Every other state resets the code to
        // black, which matters because a recycled holder may still carry the previous row's red
        // color.
        if ("GIVEUP".equals(infoBean.taskState)) {
            holder.taskCode.setText(infoBean.taskCode + "（取消/放弃）");
            holder.taskCode.setTextColor(Color.RED);
        } else {
            holder.taskCode.setText(infoBean.taskCode);
            holder.taskCode.setTextColor(Color.BLACK);
        }

        holder.serviceTypeName.setText(infoBean.serviceTypeName);
        holder.carNo.setText(infoBean.carNo);
        holder.address.setText(infoBean.address);
        holder.finishTime.setText(infoBean.successTime);

        // A row with an empty destination collapses the whole destination line with GONE. The else
        // branch must set VISIBLE again for the same recycling reason.
        if (infoBean.distAddress.isEmpty()) {
            holder.llDistAddress.setVisibility(View.GONE);
        } else {
            holder.llDistAddress.setVisibility(View.VISIBLE);
            holder.distAddress.setText(infoBean.distAddress);
        }

        // The final position parameter is captured at bind time, and each bind replaces the row's
        // previous listener.
        holder.listItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickView.onClickView(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.taskCode)
        TextView taskCode;
        @BindView(R.id.sort)
        ImageView sort;
        @BindView(R.id.serviceTypeName)
        TextView serviceTypeName;
        @BindView(R.id.carNo)
        TextView carNo;
        @BindView(R.id.address)
        TextView address;
        @BindView(R.id.finishTime)
        TextView finishTime;
        @BindView(R.id.list_item)
        LinearLayout listItem;
        @BindView(R.id.dist_address)
        TextView distAddress;
        @BindView(R.id.ll_dist_address)
        LinearLayout llDistAddress;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the annotated fields below from itemView once per holder, so
            // rebinding a recycled row does no view lookups.
            ButterKnife.bind(this, itemView);
        }
    }
}
