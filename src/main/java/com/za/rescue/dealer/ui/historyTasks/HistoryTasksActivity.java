/*
 * Shows the history tasks as a vertical, pull-to-refresh list, with a back button in the header
 * and the right-hand header item hidden. init labels the header, wires the list through initRv and
 * asks the presenter created in setP to load. The presenter later calls back setDatas and
 * endRefresh. The activity and its adapter share one list, mDatas, so setDatas refills that list
 * in place rather than replacing it. Tapping a row stores the chosen task in Global.TASK_BEAN and
 * opens the detail route.
 */
package com.za.rescue.dealer.ui.historyTasks;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.base.BaseActivity;
import com.za.rescue.dealer.ui.historyTasks.bean.HistoryTasksBean;
import com.za.rescue.dealer.utils.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/page/history_tasks")
public class HistoryTasksActivity extends BaseActivity<HistoryTasksP> implements HistoryTasksC.V {

    @BindView(R.id.iv_head_left)
    ImageView ivHeadLeft;
    @BindView(R.id.tv_head_left_label)
    TextView tvHeadLeftLabel;
    @BindView(R.id.ll_head_left)
    LinearLayout llHeadLeft;
    @BindView(R.id.iv_head_right)
    ImageView ivHeadRight;
    @BindView(R.id.tv_head_right_label)
    TextView tvHeadRightLabel;
    @BindView(R.id.ll_head_right)
    LinearLayout llHeadRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_tasks)
    RecyclerView rvTasks;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;


    /**
     * This list belongs to the activity and is handed to the adapter by reference, so every change
     * made here is what the adapter draws.
     */
    private List<HistoryTasksBean.HistoryTaskBean> mDatas = new ArrayList<>();
    private HistoryTasksAdapter mAdapter;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;


    @Override
    public int getContentLayout() {
        return R.layout.activity_history_tasks;
    }

    @Override
    public void init() {
        ivHeadLeft.setImageResource(R.mipmap.ic_back);
        tvHeadLeftLabel.setText("返回");
        tvTitle.setText("历史任务");
        ivHeadRight.setImageResource(R.mipmap.vehicle_search_icon);
        tvHeadRightLabel.setText("任务搜索");
        tvTitle.setTextSize(20);
        // INVISIBLE hides the search entry but still reserves its space in the header bar.
        llHeadRight.setVisibility(View.INVISIBLE);

        initRv();

        // This is the first load; the same call runs again on each swipe refresh.
        mP.loadData();

    }


    @Override
    public void setP() {
        mP = new HistoryTasksP(this);
    }

    @Override
    public void initRv() {
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimaryDark), ContextCompat.getColor(this,R.color.gold));
        // A swipe starts a reload. The spinner stops only when the presenter calls endRefresh,
        // which it does on both success and failure.
        refreshLayout.setOnRefreshListener(() -> {
            //刷新是调用的方法
            mP.loadData();
        });

        rvTasks.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter receives mDatas itself, not a copy, which is why setDatas must mutate this
        // list instead of assigning a new one.
        mAdapter = new HistoryTasksAdapter(this, mDatas);
        rvTasks.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 10, getResources().getColor(R.color.standby_divider)));
        mAdapter.setOnClickView(new HistoryTasksAdapter.onClickView() {
            @Override
            public void onClickView(Integer position) {
                // The position comes from the adapter's bind and indexes the same mDatas the
                // adapter shows. The task is passed on through the shared Global field before
                // navigating.
                Global.TASK_BEAN = mDatas.get(position);
                navigate("/page/history_detail");
            }
        });
        rvTasks.setAdapter(mAdapter);
    }

    @Override
    public void setDatas(List<HistoryTasksBean.HistoryTaskBean> datas) {
        // This clears and refills rather than reassigning, because the adapter keeps this list
        // instance. A full notifyDataSetChanged is used since any number of rows may change.
        this.mDatas.clear();
        this.mDatas.addAll(datas);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void endRefresh() {
        // This only stops the spinner when a swipe started it; the presenter's separate loading
        // indicator covers the first load.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @OnClick({R.id.ll_head_left})
    public void onViewClicked(View view) {
        // Only the back area is bound here, and it closes the page through finishActivity.
        switch (view.getId()) {
            case R.id.ll_head_left:
                finishActivity();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishActivity();
    }
}
