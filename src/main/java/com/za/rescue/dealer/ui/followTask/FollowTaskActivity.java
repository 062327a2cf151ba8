/*
 * Lists the logged-in vehicle's current task orders and sends a tapped order either to the map or
 * to its detail page. The presenter queries the orders by the vehicle id taken from the login and
 * pushes the results back through setOrderList. The list is queried again in init, onResume and
 * onRestart, so coming back to this screen from another page refreshes it.
 */
package com.za.rescue.dealer.ui.followTask;

import android.os.Bundle;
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
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.base.BaseActivity;
import com.za.rescue.dealer.ui.standby.bean.OrderInfoBean;
import com.za.rescue.dealer.utils.RecycleViewDivider;

import java.util.List;

@Route(path = "/page/followTask")
public class FollowTaskActivity extends BaseActivity<FollowTaskP> implements FollowTaskC.V {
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
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    @BindView(R.id.rv_task)
    RecyclerView rvTask;

    private FollowTaskAdapter adapter;


    @Override
    public void setP() {
        mP = new FollowTaskP(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.follow_task;
    }

    @Override
    public void init() {
        // The vehicle id from the login is parsed as an int; the result arrives later through
        // setOrderList.
        mP.queryOrderInfoList(Integer.parseInt(mP.queryLogin().getVehicleId()));
        ivHeadLeft.setImageResource(R.mipmap.ic_back);
        tvHeadLeftLabel.setText("返回");

        ivHeadRight.setImageResource(R.mipmap.ic_logout);
        tvHeadRightLabel.setText("退出登录");

        tvTitle.setText("当前任务");
        tvTitle.setTextSize(20);
        // The logout icon and label are filled in, but the right header area is kept invisible.
        llHeadRight.setVisibility(View.INVISIBLE);
    }

    @Override
    public void activityFinish() {
        finish();
    }

    /**
     * A null list is ignored. The first non-null list builds the adapter, divider, click callbacks
     * and layout manager once; later lists only replace the adapter's data, so the divider is not
     * added twice.
     */
    @Override
    public void setOrderList(List<OrderInfoBean> list) {
        if(list != null){
            if(adapter != null){
                adapter.setData(list);
                adapter.notifyDataSetChanged();
            }else{
                adapter = new FollowTaskAdapter(this,list);
                rvTask.addItemDecoration(new RecycleViewDivider(
                        this, LinearLayoutManager.VERTICAL, 10, this.getResources().getColor(R.color.standby_divider)));
                rvTask.setAdapter(adapter);
                adapter.setOnClickView(new FollowTaskAdapter.onClickView() {
                    @Override
                    public void onClickView(Integer id) {
                        // The button in a row passes that order's id to the presenter to switch
                        // the active task.
                        mP.switchTask(id);
                    }

                    @Override
                    public void onClickItemView(OrderInfoBean orderInfoBean) {
                        // Only an order whose trimmed taskState is ACCEPT opens the map, with the
                        // whole order as JSON under "order", and this screen closes; any other
                        // state opens the detail page under "order_detail" and this screen stays
                        // open.
                        if("ACCEPT".equals(orderInfoBean.taskState.trim())){
                            String s = JSONObject.toJSONString(orderInfoBean);
                            Bundle b = new Bundle();
                            b.putString("order", s);
                            navigateWithBundle("/page/map", b);
                            finishActivity();
                        }else{
                            Bundle bundle = new Bundle();
                            bundle.putString("order_detail", JSON.toJSONString(orderInfoBean));
                            navigateWithBundle("/page/order_detail", bundle);
                        }
                    }
                });
                LinearLayoutManager photoManager = new LinearLayoutManager(this);
                photoManager.setOrientation(LinearLayoutManager.VERTICAL);
                rvTask.setLayoutManager(photoManager);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        mP.queryOrderInfoList(Integer.parseInt(mP.queryLogin().getVehicleId()));
    }

    /**
     * Android calls onResume right after onRestart, so coming back to this screen issues two
     * queries.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mP.queryOrderInfoList(Integer.parseInt(mP.queryLogin().getVehicleId()));
    }

    @OnClick({R.id.ll_head_left})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.ll_head_left:
                finishActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(adapter != null){
            adapter.dispose();
        }
    }
}
