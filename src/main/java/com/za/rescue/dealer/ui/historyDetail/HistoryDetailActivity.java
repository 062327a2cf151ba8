/*
 * Service-detail screen for one finished task. init sets up the header and asks HistoryDetailP for
 * the task list. The presenter finds the matching record and calls setDatas, which fills the text
 * fields, counts photos and keeps the record in mData. The list is fetched again in onRestart. The
 * photo and trace rows open other pages, and the trace page gets its ids from Global.TASK_BEAN
 * rather than from mData.
 */
package com.za.rescue.dealer.ui.historyDetail;

import android.os.Bundle;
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

@Route(path = "/page/history_detail")
public class HistoryDetailActivity extends BaseActivity<HistoryDetailP> implements HistoryDetailC.V {
    @BindView(R.id.iv_head_left)
    ImageView ivHeadLeft;
    @BindView(R.id.tv_head_left_label)
    TextView tvHeadLeftLabel;
    @BindView(R.id.ll_head_left)
    LinearLayout llHeadLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    @BindView(R.id.iv_head_right)
    ImageView ivHeadRight;
    @BindView(R.id.tv_head_right_label)
    TextView tvHeadRightLabel;
    @BindView(R.id.ll_head_right)
    LinearLayout llHeadRight;
    //顶部end

    //服务单基本信息start
    @BindView(R.id.task_no)
    TextView taskNo;
    @BindView(R.id.car_no)
    TextView carNo;
    @BindView(R.id.car_model)
    TextView carModel;
    @BindView(R.id.service_name)
    TextView serviceName;
    //服务单基本信息end

    //服务起始结束地址及相关信息start
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.dist_address)
    TextView distAddress;
    @BindView(R.id.finish_time)
    TextView finishTime;
    //拍照功能
    @BindView(R.id.photos)
    TextView photos;
    @BindView(R.id.task_photo)
    LinearLayout taskPhoto;
    //拖车轨迹
    @BindView(R.id.map_tra)
    TextView mapTra;
    @BindView(R.id.trace)
    LinearLayout trace;
    @BindView(R.id.service_state)
    TextView serviceState;
    //服务起始结束地址及相关信息end

    //服务单时间信息start
    @BindView(R.id.tv_accept_time)
    TextView tvAcceptTime;
    @BindView(R.id.tv_arrive_time)
    TextView tvArriveTime;
    @BindView(R.id.tv_arrive_dest_time)
    TextView tvArriveDestTime;
    //服务单时间信息end

    @BindView(R.id.tv_contract_name)
    TextView tvContractName;
    //订单编号
    @BindView(R.id.external_code)
    TextView externalCode;

    /**
     * Starts as an empty bean so it is not null before the first fetch; setDatas replaces it only
     * with a non-null record.
     */
    private HistoryTasksBean.HistoryTaskBean mData = new HistoryTasksBean.HistoryTaskBean();

    @Override
    public int getContentLayout() {
        return R.layout.history_detail;
    }

    @Override
    public void init() {
        ivHeadLeft.setImageResource(R.mipmap.ic_back);
        tvHeadLeftLabel.setText("返回");
        tvTitle.setText("服务详情");
        ivHeadRight.setImageResource(R.mipmap.vehicle_search_icon);
        tvHeadRightLabel.setText("服务详情");
        // The size is in scaled pixels, the unit TextView.setTextSize uses when none is given.
        tvTitle.setTextSize(20);
        // INVISIBLE hides the right header but keeps its space in the layout, unlike GONE.
        llHeadRight.setVisibility(View.INVISIBLE);
        mP.init();
        // Starts the request whose success path calls setDatas; until then the fields keep what
        // they showed before.
        mP.getTaskList();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetches again each time the activity returns from being stopped, for example after the
        // photo or trace page, so the shown record and Global.TASK_BEAN are reloaded.
        mP.getTaskList();
    }

    @Override
    public void setP() {
        mP = new HistoryDetailP(this);
    }

    /**
     * Handles the three clickable views wired by the binding class; each of their listeners calls
     * this method with the clicked view.
     */
    @OnClick({R.id.ll_head_left, R.id.task_photo, R.id.trace})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_head_left:
                finishActivity();
                break;
            case R.id.task_photo:
                // No extras are passed with this route.
                navigate("/page/task_photo");
                break;
            case R.id.trace:
                Bundle bundle = new Bundle();
                // String concatenation turns a null id into the text "null", so the trace page
                // gets a non-null string; the ids come from Global.TASK_BEAN, which the presenter
                // replaces when a fetch finds the matching task.
                bundle.putString("traceIdAB", "" + Global.TASK_BEAN.traceIdAB);
                bundle.putString("traceIdBC", "" + Global.TASK_BEAN.traceIdBC);
                navigateWithBundle("/page/trace", bundle);
                break;
        }
    }

    @Override
    public void setDatas(HistoryTasksBean.HistoryTaskBean recordsBean) {
        // A null record leaves every field and mData as they were.
        if (recordsBean != null) {
            mData = recordsBean;
            // Each text field below shows an empty string when its source value is null; the + ""
            // turns any other value into text.
            if (recordsBean.taskCode == null) {
                taskNo.setText("");
            } else {
                taskNo.setText(recordsBean.taskCode + "");
            }
            if (recordsBean.externalCode == null) {
                externalCode.setText("");
            } else {
                externalCode.setText(recordsBean.externalCode + "");
            }
            if (recordsBean.carNo == null) {
                carNo.setText("");
            } else {
                carNo.setText(recordsBean.carNo + "");
            }
            if (recordsBean.carModel == null) {
                carModel.setText("");
            } else {
                carModel.setText(recordsBean.carModel + "");
            }
            if (recordsBean.serviceTypeName == null) {
                serviceName.setText("");
            } else {
                serviceName.setText(recordsBean.serviceTypeName + "");
            }
            if (recordsBean.address == null) {
                address.setText("");
            } else {
                address.setText(recordsBean.address + "");
            }
            if (recordsBean.distAddress == null) {
                distAddress.setText("");
            } else {
                distAddress.setText(recordsBean.distAddress + "");
            }
            if (recordsBean.successTime == null) {
                finishTime.setText("");
            } else {
                finishTime.setText(recordsBean.successTime + "");
            }
            // With no photo list the count is 0; otherwise each ImgsBean adds one for every img1
            // to img4 slot that is neither null nor empty. For example, two entries, the first
            // with img1 and img2 set and the second with img3 empty and img4 set, give 3.
            if (recordsBean.photos == null) {
                photos.setText("0");
            } else {
                int sunPhoto = 0;
                for (HistoryTasksBean.ImgsBean imgsBean : recordsBean.photos) {
                    if (imgsBean.img1 != null && !"".equals(imgsBean.img1)) {
                        sunPhoto += 1;
                    }
                    if (imgsBean.img2 != null && !"".equals(imgsBean.img2)) {
                        sunPhoto += 1;
                    }
                    if (imgsBean.img3 != null && !"".equals(imgsBean.img3)) {
                        sunPhoto += 1;
                    }
                    if (imgsBean.img4 != null && !"".equals(imgsBean.img4)) {
                        sunPhoto += 1;
                    }
                }
                photos.setText(sunPhoto + "");
            }

            // An isAudit of 0 shows 否 (no), and any other value shows 是 (yes); for example, 1
            // shows 是.
            serviceState.setText(recordsBean.isAudit == 0 ? "否" : "是");

            tvAcceptTime.setText(recordsBean.acceptTime == null ?
                    "" : recordsBean.acceptTime);
            tvArriveTime.setText(recordsBean.arriveTime == null ?
                    "" : recordsBean.arriveTime);
            tvArriveDestTime.setText(recordsBean.arriveDestTime == null ?
                    "" : recordsBean.arriveDestTime);

            // The contract-name field shows the orderSource value.
            tvContractName.setText(recordsBean.orderSource == null ?
                    "" : recordsBean.orderSource);
        }
    }

    @Override
    public void endRefresh() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishActivity();
    }
}
