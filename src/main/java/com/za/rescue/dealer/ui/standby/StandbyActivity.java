/*
 * Drives the standby screen shown while a logged-in vehicle waits for rescue tasks. init reads the
 * stored login record once through the presenter and fills the header, vehicle card and service
 * list from it. It seeds the Global user and vehicle holders when they are empty, then asks the
 * presenter to load current orders, new orders and tracking. The presenter answers through the
 * StandbyC.V callbacks (order count, services, state label, dialogs, finish), and click handlers
 * pass user actions such as state change, refuel, inspection and logout back to it. The loginInfo
 * and posState fields are shared by init, the click handlers, the callbacks and onRestart.
 */
package com.za.rescue.dealer.ui.standby;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPluginPlatformInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.base.BaseActivity;
import com.za.rescue.dealer.ui.login.LoginInfo;
import com.za.rescue.dealer.ui.login.bean.UserBean;
import com.za.rescue.dealer.ui.standby.bean.OrderInfoBean;
import com.za.rescue.dealer.ui.standby.bean.VehicleServiceList;
import com.za.rescue.dealer.ui.vehicleSelection.bean.VehicleBean;
import com.za.rescue.dealer.utils.PermissionCheckUtil;
import com.za.rescue.dealer.utils.SPKit;
import com.za.rescue.dealer.view.ExitVehicleDialog;
import com.za.rescue.dealer.view.FillingDialog;
import com.za.rescue.dealer.view.NextOrderTipDialog;
import com.za.rescue.dealer.view.RoutineIspectionDialog;
import com.za.rescue.dealer.view.SpinnerPopWindow;
import com.za.rescue.dealer.view.VehicleServiceDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registered under this router path so other screens can open it by path through the router.
 */
@Route(path = "/page/Standby")
public class StandbyActivity extends BaseActivity<StandbyP> implements StandbyC.V {

    @BindView(R.id.ll_head_left)
    LinearLayout llHeadLeft;
    @BindView(R.id.tv_head_left_label)
    TextView tvHeadLeftLabel;
    @BindView(R.id.iv_head_left)
    ImageView ivHeadLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_head_right_label)
    TextView tvHeadRightLabel;
    @BindView(R.id.iv_head_right)
    ImageView ivHeadRight;
    @BindView(R.id.ll_head_right)
    LinearLayout llHeadRight;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.continue_task)
    TextView continueTask;
    @BindView(R.id.tv_current_task)
    TextView tvCurrentTask;
    @BindView(R.id.service_code)
    TextView serviceCode;
    @BindView(R.id.tv_accident_address)
    TextView tvAccidentAddress;
    @BindView(R.id.service_state)
    TextView serviceState;
    @BindView(R.id.vehicle_name)
    TextView vehicleName;
    @BindView(R.id.staff_num)
    TextView staffNum;
    @BindView(R.id.vehicle_state)
    TextView vehicleState;
    @BindView(R.id.state_spiner)
    LinearLayout stateSpiner;
    @BindView(R.id.service_desc)
    LinearLayout serviceDesc;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    @BindView(R.id.login_out)
    LinearLayout loginOut;
    @BindView(R.id.order_num)
    TextView orderNum;
    @BindView(R.id.follow_task)
    LinearLayout followTask;
    @BindView(R.id.maintain)
    LinearLayout maintain;
    @BindView(R.id.refuel)
    LinearLayout refuel;
    @BindView(R.id.repair)
    LinearLayout repair;
    @BindView(R.id.information)
    LinearLayout information;

    /**
     * Dialogs are held in fields so that dismissDiaLog can close whichever of them has been
     * created.
     */
    private ExitVehicleDialog exitVehicleDialog;
    private FillingDialog fillingDialog;
    private LoginInfo loginInfo;
    private SpinnerPopWindow mSpinerPopWindow;
    /**
     * Labels for the state popup; the index equals the vehicle state code, so index 0 is idle and
     * index 1 is busy, and updateStateText relies on this order.
     */
    private List<String> spinerStates = new ArrayList<>();
    private List<String> listService = new ArrayList<>();
    /**
     * Selected popup index, mirroring vehicle state 0 or 1; a stored state other than 0 or 1
     * leaves it at its previous value.
     */
    private int posState = 0;

    private RoutineIspectionDialog ispectionDialog;

    /**
     * 华为推送
     */
    private JPluginPlatformInterface pHuaweiPushInterface;

    private NextOrderTipDialog nextOrderTipDialog;

    @Override
    public void setP() {
        mP = new StandbyP(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.standby;
    }

    @Override
    public void init() {
        PermissionCheckUtil.ignoreBatteryOptimization(this);
        pHuaweiPushInterface = new JPluginPlatformInterface(getApplicationContext());
        mP.startLocationService();

        tvTitle.setText("等待任务");
        tvTitle.setTextSize(20f);
        llHeadRight.setVisibility(View.INVISIBLE);
        llHeadLeft.setVisibility(View.INVISIBLE);
        loginInfo = mP.queryLogin();
        // Long names are cut for the card: a 10-character name shows its first 8 characters
        // followed by "...", while an 8-character name is shown whole.
        if (loginInfo.getVehicleName().length() > 8) {
            String vName = loginInfo.getVehicleName().substring(0, 8);
            vehicleName.setText(vName + "...");
        } else {
            vehicleName.setText(loginInfo.getVehicleName());
        }
        staffNum.setText(loginInfo.getJobNumber());
        // 可变列表，showVehicleVervice 会继续向其中添加
        listService = new ArrayList<>(Arrays.asList(loginInfo.getServiceList().replace("[", "").replace("]", "").split(",")));
        // An empty stored list ("[]") splits into one blank entry: it is no service.
        listService.remove("");

        // Maps the stored state code to the label and popup index; codes other than 0 and 1 change
        // neither.
        if (loginInfo.getVehicleState() == 0) {
            vehicleState.setText("空闲");
            posState = 0;
        } else if (loginInfo.getVehicleState() == 1) {
            vehicleState.setText("忙碌");
            posState = 1;
        }

        // The supplier type decides below which entries are visible, and onClickView uses it again
        // to choose the logout path.
        Global.SUPPLIER_VERIFY = loginInfo.getSupplierType();

        // The global user is built from the login record only when none is set or it has no id, so
        // a user already in place is kept.
        if (Global.USER_INFO == null || null == Global.USER_INFO.userId) {
            UserBean userBean = new UserBean();
            userBean.userId = loginInfo.getUserId();
            userBean.jobNumber = loginInfo.getJobNumber();
            userBean.userPhone = loginInfo.getUserPhone();
            Global.USER_INFO = userBean;
        }

        //仅 SUPPLIER_VERIFY 为 1 时显示维修、加油、打点入口
        if (Global.SUPPLIER_VERIFY == 1) {
            maintain.setVisibility(View.VISIBLE);
            refuel.setVisibility(View.VISIBLE);
            repair.setVisibility(View.VISIBLE);
        } else {
            maintain.setVisibility(View.GONE);
            refuel.setVisibility(View.GONE);
            repair.setVisibility(View.GONE);
        }

        // Vehicle info and terminal id are seeded together, and only when no vehicle is held; the
        // stored vehicle id must parse as an int here and in every later use of it.
        if (Global.VEHICLE_INFO == null) {
            VehicleBean vehicleBean = new VehicleBean();
            vehicleBean.vehicleId = Integer.parseInt(loginInfo.getVehicleId());
            vehicleBean.vehicleState = loginInfo.getVehicleState();
            Global.VEHICLE_INFO = vehicleBean;
            Global.TERMINAL_ID = loginInfo.getTerminalId();
        }

        mP.init(getIntent().getExtras());
        // Starts from the empty order card; the presenter replaces it through setOrderNum once
        // orders are known.
        setOrderNum(0, null);
        mP.queryOrderInfoList(Integer.parseInt(loginInfo.getVehicleId()));
        mP.queryNewOrder();
        initSpinnerState();
        mP.initAMapTrack();

        // A non-empty stored trace id is parsed as a long for Global.TRACK_ID; a missing or empty
        // value resets it to 0.
        if (SPKit.getString(this, "traceId", "") != null && !SPKit.getString(this, "traceId", "").isEmpty()) {
            Global.TRACK_ID = Long.valueOf(SPKit.getString(this, "traceId", "0"));
        } else {
            Global.TRACK_ID = 0l;
        }
    }

    /**
     * Appends both labels; init is the only caller shown, so the list holds the two entries that
     * posState indexes.
     */
    private void initSpinnerState() {
        spinerStates.add("空闲");
        spinerStates.add("忙碌");
    }

    @OnClick({R.id.ll_head_left, R.id.ll_head_right, R.id.login_out, R.id.continue_task, R.id.refuel, R.id.state_spiner, R.id.follow_task, R.id.service_desc,
            R.id.maintain, R.id.repair, R.id.information})
    public void onClickView(View view) {
        switch (view.getId()) {
            //维修状态
            case R.id.maintain:
                // Opens the inspection dialog for the vehicle in the login record; its submit goes
                // to the presenter with that vehicle id.
                showRoutineIspection(Integer.parseInt(loginInfo.getVehicleId()), loginInfo.getVehicleName());
                break;
            //加油
            case R.id.refuel:
                fillingDialog = new FillingDialog(this, R.style.CustomDialog);
                // The dialog hands back the three entered values, and the presenter gets them
                // together with the vehicle, user and job identifiers turned into strings.
                fillingDialog.setOnClickView((v, chargeAge, oilCubAge, mileAge) -> {
                    mP.saveOil(loginInfo.getVehicleId(), loginInfo.getUserId() + "", chargeAge, oilCubAge, mileAge, loginInfo.getJobNumber() + "", loginInfo.getUserPhone());
                });
                fillingDialog.show();
                break;
            //维修
            case R.id.repair:
                navigate("/page/repair");
                break;
            case R.id.continue_task:
                // A vehicle holder with only the id is created if none exists, so screens reached
                // from here find a vehicle.
                if (Global.VEHICLE_INFO == null) {
                    VehicleBean vehicleBean = new VehicleBean();
                    vehicleBean.vehicleId = Integer.parseInt(loginInfo.getVehicleId());
                    Global.VEHICLE_INFO = vehicleBean;
                }
                // The route comes from the task state of Global.ORDER_INFO; this button is made
                // visible only by setOrderNum when an order bean is given.
                navigate(Global.GET_ROUTER(Global.ORDER_INFO.getTaskState()));
                // Standby is closed after navigating, so the task screen replaces it.
                finishActivity();
                break;
            case R.id.follow_task:
                navigate("/page/followTask");
                break;
            case R.id.information:
                navigate("/page/me");
                break;
            case R.id.state_spiner:
                // A new popup is built on each tap with the current posState preselected, and the
                // chosen index goes to changeState.
                mSpinerPopWindow = new SpinnerPopWindow(this, spinerStates, posState, R.style.CustomDialog);
                mSpinerPopWindow.setOnClickView(this::changeState);
                mSpinerPopWindow.show();
                break;
            case R.id.service_desc:
                // listService can be empty when the stored list was "[]" and no service list has
                // been added since.
                if (listService == null || listService.size() == 0) {
                    Toast.makeText(this, "未获取到车辆职能", Toast.LENGTH_SHORT).show();
                    break;
                }

                VehicleServiceDialog serviceDialog = new VehicleServiceDialog(this, listService, loginInfo.getVehicleName(), R.style.CustomDialog);
                serviceDialog.show();
                break;
            case R.id.login_out:

                // Logout is refused while Global.ORDER_INFO holds an order.
                if (Global.ORDER_INFO != null) {
                    Toast.makeText(this, "当前任务还在进行", Toast.LENGTH_SHORT).show();
                    break;
                }
                // For supplier type 1 the presenter fetches the entry mileage, and exitDialogShow
                // is the callback that collects the exit mileage; other types only confirm.
                if (Global.SUPPLIER_VERIFY == 1) {
                    mP.getEnterMileage(loginInfo.getVehicleName());
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    // 设置Title的内容
                    builder.setTitle("提示");
                    // 设置Content来显示一个信息
                    builder.setMessage("是否退出当前用户");
                    // 设置一个PositiveButton
                    builder.setCancelable(false);
                    // The plain confirmation logs out with an empty mileage string; the dialog
                    // cannot be dismissed by tapping outside it.
                    builder.setPositiveButton("确定", (dialogInterface, i) -> mP.VehicleLoginout("", loginInfo.getLoginLogId() + "", loginInfo.getVehicleId()));
                    // 设置一个NegativeButton
                    builder.setNegativeButton("取消", (dialogInterface, i) -> dialogInterface.dismiss());
                    // 显示出该对话框
                    builder.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * posState is set before the presenter call and no request is sent when the same index is
     * chosen again; the label is redrawn only when the presenter calls updateStateText.
     */
    private void changeState(int position) {
        mSpinerPopWindow.dismiss();
        if (posState != position) {
            posState = position;
            mP.updateVehicleState(Integer.parseInt(loginInfo.getVehicleId()), position);
        }
    }

    @Override
    public void showVehicleVervice(VehicleServiceList bean) {
        if (bean == null) {
            Toast.makeText(this, "未获取到车辆职能", Toast.LENGTH_SHORT).show();
            return;
        }

        for (int i = 0; i < bean.list.length; i++) {
            listService.add(bean.list[i]);
        }
        // The toast also fires when the server list was empty and nothing was parsed at login.
        if (listService.size() == 0) {
            Toast.makeText(this, "未获取到车辆职能", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showRoutineIspection(int vehicleId,String vehicleName) {
        ispectionDialog = new RoutineIspectionDialog(this, R.style.RoutineDialog,vehicleName);
        ispectionDialog.setOnClickView(ispectionInfo -> {
            mP.RoutineIspectionSubmit(vehicleId, ispectionInfo);
        });
        ispectionDialog.setOnClickCancel(view -> {
            ispectionDialog.dismiss();
        });
        ispectionDialog.show();
    }

    @Override
    public void activityFinish() {
        finishActivity();
    }

    @Override
    public void exitDialogShow(String vehicleName, String enterMileage) {
        exitVehicleDialog = new ExitVehicleDialog(this, vehicleName, loginInfo.getJobNumber(), enterMileage, R.style.CustomDialog);
        exitVehicleDialog.setOnClickView(mileage -> mP.VehicleLoginout(mileage, loginInfo.getLoginLogId() + "", loginInfo.getVehicleId()));
        exitVehicleDialog.show();
    }

    @Override
    public void showNextDialog(OrderInfoBean bean) {
        // The dialog is built anew for each bean, so it shows and opens the order it was given;
        // an earlier one is dismissed first.
        if (nextOrderTipDialog != null) {
            nextOrderTipDialog.dismiss();
        }
        nextOrderTipDialog = new NextOrderTipDialog(this, bean, R.style.CustomDialog);
        nextOrderTipDialog.setOnClickView(view -> {
            mP.queryOrderDetail(bean.taskId + "", bean.taskCode);
            nextOrderTipDialog.dismiss();
        });
        nextOrderTipDialog.show();
    }

    @Override
    public void dismissDiaLog() {
        if (null != fillingDialog) {
            fillingDialog.dismiss();
        }
        if (null != ispectionDialog) {
            ispectionDialog.dismiss();
        }
        if (null != exitVehicleDialog) {
            exitVehicleDialog.dismiss();
        }
    }

    @Override
    public void updateStateText() {
        // Reads the label by posState, so it shows the index chosen in changeState, for example
        // posState 1 gives the busy label.
        vehicleState.setText(spinerStates.get(posState));
    }

    @Override
    public void setOrderNum(int num, OrderInfoBean orderInfoBean) {
        if (num == 0) {

            tvCurrentTask.setVisibility(View.INVISIBLE);
            serviceCode.setVisibility(View.INVISIBLE);
            tvAccidentAddress.setVisibility(View.INVISIBLE);

            serviceState.setText("当前暂无任务");
            continueTask.setVisibility(View.INVISIBLE);
            orderNum.setText("当前任务");
            tvOrderNum.setVisibility(View.GONE);
        } else {
            orderNum.setText("当前任务");
            tvOrderNum.setText(num + "");
            tvOrderNum.setVisibility(View.VISIBLE);
            if (null != orderInfoBean) {
                tvCurrentTask.setVisibility(View.VISIBLE);
                serviceCode.setVisibility(View.VISIBLE);
                tvAccidentAddress.setVisibility(View.VISIBLE);

                // The status text comes from the task state through Global.GET_FLOW_NAME, the same
                // state that continue_task later uses to pick a route.
                serviceState.setText(Global.GET_FLOW_NAME(orderInfoBean.taskState));
                continueTask.setVisibility(View.VISIBLE);   //有当前任务时显示继续任务
                serviceCode.setText(orderInfoBean.serviceTypeName);
                tvAccidentAddress.setText(orderInfoBean.address);
                tvAccidentAddress.requestFocus();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 生命周期
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // With a pending new order only that query runs; otherwise the order list, login record
        // and state label are reloaded, and posState follows the stored state again.
        if (Global.HAVE_NEW_ORDER) {
            mP.queryNewOrder();
        } else {
            mP.queryOrderInfoList(Integer.parseInt(loginInfo.getVehicleId()));
            loginInfo = mP.queryLogin();
            if (loginInfo.getVehicleState() == 0) {
                vehicleState.setText("空闲");
                posState = 0;
            } else if (loginInfo.getVehicleState() == 1) {
                vehicleState.setText("忙碌");
                posState = 1;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The push plugin is bound to the activity lifecycle, starting here and stopping in
        // onStop.
        pHuaweiPushInterface.onStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        pHuaweiPushInterface.onStop(this);
        // A visible next-order tip is closed when the activity stops. showNextDialog shows a new
        // one on the next call.
        if (null != nextOrderTipDialog && nextOrderTipDialog.isShowing()) {
            nextOrderTipDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 10001 are handed to the push plugin; any other code goes
        // only to the base class.
        if (requestCode == 10001) {
            pHuaweiPushInterface.onActivityResult(this, requestCode, resultCode, data);
        }
    }
}
