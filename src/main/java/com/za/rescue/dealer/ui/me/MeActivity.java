/*
 * Drives the "Me" screen as the view half of a presenter pair. init sets up the header and hands
 * control to MeP.initData, which answers through setVersionName and setOrderNum. Header and button
 * clicks either navigate or call presenter methods: logout, the vehicle exit-info query and the
 * update check. The presenter then drives the update, download and upgrade dialogs through the
 * MeC.V callbacks. Each dialog is kept in a field and built on first use, so repeated calls reuse
 * the same instance.
 */
package com.za.rescue.dealer.ui.me;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.app.ActivityManager;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.base.BaseActivity;
import com.za.rescue.dealer.router.RsaRouter;
import com.za.rescue.dealer.ui.me.bean.StatisticsBean;
import com.za.rescue.dealer.ui.standby.bean.VehicleExitInfoResponse;
import com.za.rescue.dealer.view.UpVersionDialog;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/page/me")
public class MeActivity extends BaseActivity<MeP> implements MeC.V {
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    @BindView(R.id.iv_head_left)
    ImageView ivHeadLeft;
    @BindView(R.id.tv_head_left_label)
    TextView tvHeadLeftLabel;
    @BindView(R.id.ll_head_left)
    LinearLayout llHeadLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_head_right)
    ImageView ivHeadRight;
    @BindView(R.id.tv_head_right_label)
    TextView tvHeadRightLabel;
    @BindView(R.id.ll_head_right)
    LinearLayout llHeadRight;
    /**
     * Built at the end of initAdapter from the titles and pages collected so far.
     */
    private MeVpAdapter mAdapter;
    @BindView(R.id.version_name)
    TextView versionName;
    @BindView(R.id.task_num)
    TextView taskNum;

    @Override
    public int getContentLayout() {
        return R.layout.activity_me;
    }

    /**
     * Titles and pages are appended in step, so title i labels page i; both lists only grow, and
     * calling addTabs or initAdapter twice adds duplicates.
     */
    private List<String> mTitles = new ArrayList<>();
    private List<View> mPages = new ArrayList<>();
    private AlertDialog mLogoutDialog;
    /**
     * 软件UD版本弹出框
     */
    private ProgressDialog mUpdateProgressDialog;
    /**
     * Built by the first showUpdateDialog call, so the version, description and update flag from
     * that call stay in it for every later show.
     */
    private UpVersionDialog alertDialog;

    @Override
    public void init() {
        ivHeadLeft.setImageResource(R.mipmap.ic_back);
        tvHeadLeftLabel.setText("返回");
        ivHeadRight.setImageResource(R.mipmap.ic_logout);
        tvHeadRightLabel.setText("退出登录");

        tvTitle.setText("我的");
        tvTitle.setTextSize(20);
        // INVISIBLE hides the right header slot but keeps its space in the layout, unlike GONE.
        llHeadRight.setVisibility(View.INVISIBLE);

        // Runs after the header setup; the presenter fills in the version and order count through
        // view callbacks.
        mP.initData();
    }


    @Override
    public void setP() {
        // MeP takes its context from this view through getContext.
        mP = new MeP(this);
    }


    @Override
    public void addTabs(List<String> tabs) {
        mTitles.addAll(tabs);
    }

    @Override
    public void initAdapter(List<StatisticsBean> beans) {
        // A null bean, which MeM produces when a statistics response has a non-zero code, gets the
        // empty layout so that page positions still match the tab titles; codes 0, 5, 0 give pages
        // [stats, empty, stats].
        for (int i = 0; i < beans.size(); i++) {
            StatisticsBean bean = beans.get(i);
            View view;
            if (bean == null) {
                view = View.inflate(this, R.layout.layout_empty, null);
            } else {
                view = View.inflate(this, R.layout.item_me_vp, null);
                LinearLayout llAllOrders = view.findViewById(R.id.ll_all_orders);
                // Opens the history tasks page with an empty bundle.
                llAllOrders.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    RsaRouter.navigateWithBundle(this, "/page/history_tasks", bundle);
                });


                TextView tvDetail = view.findViewById(R.id.tv_detail);
                // For example, number 4, diatance 12.5 and amount 300 produce "4 单 / 12.5 km / 产值
                // 300 元".
                tvDetail.setText(bean.number + " 单 / " + bean.diatance + " km / 产值 " + bean.amount + " 元");
                TextView tvRank = view.findViewById(R.id.tv_rank);
                tvRank.setText("" + bean.ranking);
            }
            mPages.add(view);
        }
        mAdapter = new MeVpAdapter(mTitles, mPages);
    }


    @Override
    public void showUpdateDialog(String version, String desc, Integer isUpdate) {
        // Only the first call builds the dialog; later calls show the same one again.
        if (alertDialog == null) {
            alertDialog = new UpVersionDialog(this, version, desc, isUpdate);
            alertDialog.setOnClickView(new UpVersionDialog.onClickView() {
                @Override
                public void onClick(View v) {
                }

                @Override
                public void onClickDismiss(View v, int isUpdate) {
                    // The listener's own isUpdate argument decides here, not this method's
                    // parameter: 1 exits the whole app through ActivityManager, and any other
                    // value only closes the dialog.
                    if (1 == isUpdate) {//强制更新
                        ActivityManager.getInstance().exitApp();
                    } else {
                        dismissUpdateDialog();
                    }

                }
            });
        }

        alertDialog.show();
    }


    @Override
    public void dismissUpdateDialog() {
        // The checks let this be called when the dialog was never built or is already closed.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the activity restarts after being stopped, any upgrade-in-progress dialog is
        // closed.
        if (updatingDialog != null) {
            updatingDialog.dismiss();
        }
    }

    /**
     * Non-cancelable message dialog shown after a download succeeds, just before the installer
     * starts; it is built once and reused.
     */
    AlertDialog updatingDialog;

    @Override
    public void showUpdatingDialog() {
        if (updatingDialog == null) {
            updatingDialog = new AlertDialog.Builder(this).setMessage("正在升级版本，请稍后...").
                    setCancelable(false).
                    create();
        }
        updatingDialog.show();
    }

    @Override
    public void startDownload() {
        // The presenter calls this on every download progress report, so the null check keeps it
        // to one dialog, created and shown once.
        if (mUpdateProgressDialog == null) {
            mUpdateProgressDialog = new ProgressDialog(this);
            mUpdateProgressDialog.setCancelable(false);
            mUpdateProgressDialog.setTitle("新版本更新");
            mUpdateProgressDialog.setMessage("正在下载新版本安装包");
            mUpdateProgressDialog.show();
        }
    }

    @Override
    public void endDownload() {
        if (mUpdateProgressDialog != null) {
            mUpdateProgressDialog.dismiss();
            // Clearing the field lets the next startDownload create and show a new dialog.
            mUpdateProgressDialog = null;
        }
    }

    @Override
    public void showVehicleLogoutDialog() {
        // The positive button dismisses the dialog and asks the presenter to query the vehicle
        // exit info; the negative button only dismisses it.
        if (mLogoutDialog == null) {
            mLogoutDialog = new AlertDialog.Builder(this).setCancelable(false).
                    setMessage("检测到当前并未退出车辆，需先退出车辆").
                    setPositiveButton("立即退出", (dialog, which) -> {
                        dialog.dismiss();
                        mP.exitInfoquery();

                    }).
                    setNegativeButton("暂不退出", (dialog, which) -> {
                        dialog.dismiss();
                    }).
                    create();
        }
        mLogoutDialog.show();
    }

    @Override
    public void exitDialogShow(String vehicleName, VehicleExitInfoResponse exitInfo) {

    }


    @Override
    public void setOrderNum(Integer num) {
        // The count is kept as text because the history_tasks click reads it back from this
        // TextView.
        taskNum.setText(num + "");
    }

    @Override
    public void setVersionName(String versionName) {
        this.versionName.setText(versionName);
    }

    @OnClick({R.id.ll_head_left, R.id.ll_head_right, R.id.check_update, R.id.history_tasks})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_head_left:
                finishActivity();
                break;
            case R.id.ll_head_right:
                // If a vehicle is still recorded, the user must exit it through the dialog first;
                // otherwise logout goes straight to the presenter.
                if (Global.VEHICLE_INFO != null) {
                    showVehicleLogoutDialog();
                } else {
                    mP.logout();
                }
                break;
            case R.id.check_update:
                mP.checkUpdate();
                break;
            case R.id.history_tasks:
                // Empty text means no count has been set yet, and the click does nothing; 0 shows
                // a toast, and any other number opens history tasks.
                if (!TextUtils.isEmpty(taskNum.getText().toString())) {
                    if (Integer.parseInt(taskNum.getText().toString()) == 0) {
                        Toast.makeText(this, "当前暂无订单", Toast.LENGTH_SHORT).show();
                    } else {
                        navigate("/page/history_tasks");
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // finishActivity is still called after the default back handling.
        super.onBackPressed();
        finishActivity();
    }
}
