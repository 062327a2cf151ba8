/*
 * Login screen that collects a supplier code, job number, password or driver phone, optional
 * mileage and verification code, plus a vehicle held in Global.VEHICLE_INFO, and passes them to
 * the LoginP presenter. On init it restores saved login info, jumping straight to the standby page
 * when that info holds a mileage. It also sets labels from Global.SYS_VERSION and
 * Global.SUPPLIER_VERIFY and asks the presenter to check for updates. The presenter calls back
 * through the LoginC.V methods to show update and download dialogs, reveal the verification row
 * and add assistant account rows. Its checkLBSPermission callback moves on to standby once
 * location is granted. Assistant rows are tracked in two parallel lists, and their numbering is
 * rebuilt after each removal.
 */
package com.za.rescue.dealer.ui.login;

import android.Manifest;
import android.app.ProgressDialog;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.app.ActivityManager;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.base.BaseActivity;
import com.za.rescue.dealer.utils.PackageKit;
import com.za.rescue.dealer.view.UpVersionDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under the same path the launcher navigates to; mP is the presenter that setP creates.
 */
@Route(path = "/page/login")
public class LoginActivity extends BaseActivity<LoginP> implements LoginC.V {
    @BindView(R.id.date)
    TextView tv_date;
    @BindView(R.id.user_code)
    EditText user_code;
    @BindView(R.id.job_number)
    EditText job_number;
    @BindView(R.id.user_pwd)
    EditText user_pwd;
    @BindView(R.id.subsidiary_number)
    LinearLayout subsidiary_views;
    @BindView(R.id.rem_pwd_checkbox)
    CheckBox rem_pwd_checkbox;
    @BindView(R.id.btn_login)
    TextView btn_login;
    @BindView(R.id.service_car)
    TextView serviceCar;
    @BindView(R.id.working_mileage)
    EditText workingMileage;
    @BindView(R.id.ll_service_car)
    LinearLayout llServiceCar;
    @BindView(R.id.tv_pwd)
    TextView tvPwd;
    @BindView(R.id.app_name)
    TextView appName;
    @BindView(R.id.add_subsidiary_number)
    ImageView addSubsidiaryNumber;
    @BindView(R.id.ll_mileage)
    LinearLayout llMileage;
    @BindView(R.id.ll_verify)
    LinearLayout llVerify;
    @BindView(R.id.et_verify)
    EditText etVerify;
    //辅助账号列表
    List<EditText> list_edText = new ArrayList<>();
    //辅助账号编号列表
    List<TextView> list_subsidiary = new ArrayList<>();
    // 更新弹窗
    private UpVersionDialog alertDialog;
    // 下载进度条
    private ProgressDialog mUpdateProgressDialog;
    //升级版本组件
    AlertDialog updatingDialog;

    @Override
    public int getContentLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void init() {
        //设置日期
        tv_date.setText(mP.setDate());
        //设置监听
        user_code.addTextChangedListener(new myTextWatcher());
        // Every required field gets the same kind of watcher, so editing any of them re-checks
        // whether login is enabled.
        job_number.addTextChangedListener(new myTextWatcher());
        user_pwd.addTextChangedListener(new myTextWatcher());

        // A null result means nothing was saved, and the fields stay empty.
        LoginInfo loginInfo = mP.queryLogin();
        if (null != loginInfo) {

            // A stored mileage means the session was already entered. The screen goes to standby
            // and returns before any field setup runs on an activity that is finishing.
            if (null != loginInfo.getEnterMileage()) {
                navigate("/page/Standby");
                finishActivity();
                return;
            }

            // The + "" concatenation turns any value into text; a null getter result would show as
            // the literal "null".
            user_code.setText(loginInfo.getSupplierId() + "");
            job_number.setText(loginInfo.getJobNumber() + "");
            user_pwd.setText(loginInfo.getPassword() + "");
            // Hidden whenever saved info exists; showVerify can reveal it again later.
            llVerify.setVisibility(View.GONE);
            // The restored password is kept, with the remember box ticked, only when a non-empty
            // password was saved. Otherwise the field is cleared, which also removes any "null"
            // text written just above.
            if (!TextUtils.isEmpty(loginInfo.getPassword())) {
                rem_pwd_checkbox.setChecked(true);
            } else {
                user_pwd.setText("");
            }

        }
        // Moves each cursor to the end of its restored text.
        user_code.setSelection(user_code.getText().length());
        job_number.setSelection(job_number.getText().length());
        user_pwd.setSelection(user_pwd.getText().length());
        user_code.setFocusable(true);
        // A value of 1 treats the third field as a masked text password with no verification row.
        // Any other value relabels it as the driver's phone with numeric input and leaves the
        // verification row as it was.
        if (Global.SYS_VERSION == 1) {
            tvPwd.setText("登录密码");
            user_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            llVerify.setVisibility(View.GONE);
        } else {
            tvPwd.setText("司机手机");
            user_pwd.setInputType(InputType.TYPE_CLASS_NUMBER);
        }//判断是否需要核验里程
        // Both branches set the same versioned title; only the mileage row's visibility differs.
        if (Global.SUPPLIER_VERIFY == 1) {
            appName.setText("中道救援 v" + PackageKit.getVersionName(this));
            llMileage.setVisibility(View.VISIBLE);//设置输入里程可见
        } else {
            appName.setText("中道救援 v" + PackageKit.getVersionName(this));
            llMileage.setVisibility(View.GONE);
        }
        // Attached after the restore above, so filling in saved values does not clear the chosen
        // vehicle; only later edits do.
        user_code.addTextChangedListener(textWatcher);
        // 检查版本更新
        mP.checkUpdate();
    }


    /**
     * 服务车辆编号文本框发生变化时清空之前选择的车辆
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Any edit to the supplier code drops the chosen vehicle, both the label and the
            // shared Global.VEHICLE_INFO, so the login click will ask for a vehicle again.
            serviceCar.setText("");
            Global.VEHICLE_INFO = null;
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * 判断字符串中是否含有空格
     *
     * @param str 验证的字符串 返回true有空格 false无空格
     */
    private boolean checkSpace(String str) {
        // Shows a toast as a side effect when a space is found; for example "ab c" toasts and
        // returns true.
        if (str.contains(" ")) {
            Toast.makeText(getBaseContext(), "不能包含空格", Toast.LENGTH_SHORT).show();
            return true;
        } else {
            return false;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setP() {
        // init reads mP, so the presenter must exist before init runs.
        mP = new LoginP(this);
    }

    /**
     * 获取辅助账号 列表
     */
    public String getassistUsers() {
        // Filled values are joined with commas, e.g. "12,3"; empty fields add nothing.
        String assistUsers = "";// 存放所有辅助账号
        // With no rows the result is the empty string.
        if (list_edText != null && list_edText.size() != 0) {//获取辅账号
            for (EditText et : list_edText) {
                if (et != null && !TextUtils.isEmpty(et.getText())) {
                    assistUsers += (assistUsers.isEmpty() ? "" : ",") + et.getText().toString();
                }
            }
        }
        return assistUsers;
    }

    /**
     * 自定义文本监听
     */
    class myTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {


            // TextUtils.isEmpty only tests for null or zero length, so a field holding a single
            // space still counts as filled and enables login.
            if (TextUtils.isEmpty(user_code.getText())
                    || TextUtils.isEmpty(job_number.getText())
                    || TextUtils.isEmpty(user_pwd.getText())) {
                btn_login.setEnabled(false);
            } else {
                btn_login.setEnabled(true);
            }
        }
    }

    /**
     * 显示更新弹窗
     *
     * @param description
     */
    @Override
    public void showUpdateDialog(String version, String description, Integer isForce) {
        // The dialog is built once and reused. Later calls reshow it with the first call's
        // version, description and force flag, because the new arguments are not read once it
        // exists.
        if (null == alertDialog) {
            alertDialog = new UpVersionDialog(this, version, description, isForce);
            alertDialog.setOnClickView(new UpVersionDialog.onClickView() {
                // 点击按钮
                @Override
                public void onClick(View view) {
                    // Shows the download progress dialog before asking the presenter to fetch the
                    // version captured when the dialog was built.
                    startDownload();
                    mP.update(version);
                }

                // 点击关闭按钮,关闭弹窗
                @Override
                public void onClickDismiss(View view, int forceInt) {
                    // 不是强制更新
                    if (1 != forceInt) {
                        // A force value of 1 makes closing end the whole process with
                        // System.exit(0); any other value just hides the dialog.
                        dismissUpdateDialog();
                    } else {
                        // 强制更新直接退出
                        System.exit(0);
                    }
                }
            });
        }
        alertDialog.show();
    }

    /**
     * 关闭更新弹窗
     */
    @Override
    public void dismissUpdateDialog() {
        // Does nothing if the dialog was never built or is already hidden.
        if (null != alertDialog && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * 添加辅助账号
     */
    @Override
    public void addSubsidiaryLay() {

        // Each row holds an input, a number label and a delete control. The row is appended to the
        // container and its input and label to the two lists, so list positions follow row order.
        LayoutInflater factory = LayoutInflater.from(this);
        View view = factory.inflate(R.layout.subsidiary_number, null);
        EditText editText = view.findViewById(R.id.et_subsidiary_number);
        TextView num_subsidiary = view.findViewById(R.id.num_subsidiary);
        View subsidiary_delete = view.findViewById(R.id.subsidiary_delete);
        // Empty rows are removed at once; rows with text ask for confirmation first.
        subsidiary_delete.setOnClickListener(v -> {
            if (TextUtils.isEmpty(editText.getText())) {
                subsidiary_views.removeView(view);
                list_edText.remove(editText);
                // Labels are matched by reference, not by text, to find this row's entry.
                for (int i = 0; i < list_subsidiary.size(); i++) {
                    if (list_subsidiary.get(i) == num_subsidiary) {
                        list_subsidiary.remove(i);
                    }
                }
                // Renumbers the remaining labels; deleting row 2 of 3 turns the labels 1, 3 into
                // 1, 2.
                setSubsidiaryNum();
            } else {
                AlertDialog exitDialog = new AlertDialog.Builder(LoginActivity.this).create();
                exitDialog.setCancelable(false);
                exitDialog.setView(new EditText(LoginActivity.this));
                exitDialog.show();
                View dialogView = LayoutInflater.from(this).inflate(R.layout.tip_dialog, null);
                // setContentView runs after show(), so the tip_dialog layout replaces the dialog's
                // default content.
                exitDialog.setContentView(dialogView);
                TextView content = dialogView.findViewById(R.id.content);
                content.setText("删除确认");
                Button confirm = dialogView.findViewById(R.id.confirm);
                confirm.setOnClickListener(v1 -> {
                    subsidiary_views.removeView(view);
                    list_edText.remove(editText);

                    for (int i = 0; i < list_subsidiary.size(); i++) {
                        if (list_subsidiary.get(i) == num_subsidiary) {
                            list_subsidiary.remove(i);
                        }
                    }
                    list_subsidiary.remove(num_subsidiary);
                    setSubsidiaryNum();

                    exitDialog.dismiss();
                });
                Button cancel = dialogView.findViewById(R.id.cancel);
                cancel.setOnClickListener(v1 -> exitDialog.dismiss());
                Window dialogWindow = exitDialog.getWindow();
                WindowManager m = this.getWindowManager();
                WindowManager.LayoutParams p = dialogWindow.getAttributes();// 获取对话框当前的参数值
                dialogWindow.setGravity(Gravity.CENTER);
                Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
                // For example, a 1080 px wide display gives a dialog 864 px wide.
                p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
                dialogWindow.setAttributes(p);
            }
        });
        list_subsidiary.add(num_subsidiary);
        // The label takes the list size after adding, so the third row added shows 3.
        num_subsidiary.setText(list_subsidiary.size() + "");

        subsidiary_views.addView(view);
        list_edText.add(editText);
    }

    /**
     * 设置辅助账号编号
     */
    public void setSubsidiaryNum() {
        // Each label is rewritten from its list position, so after this call numbering runs
        // without gaps from 1.
        for (int i = 0; i < list_subsidiary.size(); i++) {
            list_subsidiary.get(i).setText((i+1) + "");
        }
    }

    /**
     * 登录成功
     */
    @Override
    public void loginSuccess() {
        // Passes the remember flag and current field values to the presenter. The vehicle id comes
        // from Global.VEHICLE_INFO, which must still be set when the presenter calls this.
        mP.savePwd(rem_pwd_checkbox.isChecked(), user_code.getText().toString(), job_number.getText().toString(), user_pwd.getText().toString(), Global.VEHICLE_INFO.vehicleId, workingMileage.getText().toString());
    }

    /**
     * 返回界面刷新车辆标识
     */
    @Override
    protected void onResume() {
        super.onResume();
        // When the screen comes back to the front, shows the name of any vehicle held in
        // Global.VEHICLE_INFO. With none held, the label and title stay as they were. Here the
        // title is set without the version suffix that init adds.
        if (null != Global.VEHICLE_INFO) {
            serviceCar.setText(Global.VEHICLE_INFO.vehicleName);
            if (Global.SUPPLIER_VERIFY == 1) {//需要录入里程
                appName.setText("中道救援");
                llMileage.setVisibility(View.VISIBLE);//设置输入里程可见
            } else {
                appName.setText("中道救援");
                llMileage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 处理点击事件
     *
     * @param view 点击view
     */
    @OnClick({R.id.add_subsidiary_number, R.id.btn_login, R.id.ll_service_car, R.id.iv_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_subsidiary_number:
                mP.updateAddSubsidiaryNumber();

                break;
            case R.id.btn_login:
                // Login needs a chosen vehicle; without one only a toast is shown and no request
                // is sent.
                if (Global.VEHICLE_INFO == null) {
                    Toast.makeText(this, "请选择车辆", Toast.LENGTH_SHORT).show();
                    return;
                }
                // With mileage verification on, the user must confirm the entered mileage before
                // login. The fields are read when Confirm is pressed and sent untrimmed.
                if (Global.SUPPLIER_VERIFY == 1) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                    builder.setTitle("提示");
                    builder.setMessage("当前发车公里数为：" + workingMileage.getText().toString() + "公里");
                    builder.setCancelable(false);
                    builder.setPositiveButton("确定", (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        mP.login(user_code.getText().toString(), job_number.getText().toString(), user_pwd.getText().toString(), Global.VEHICLE_INFO.vehicleId + "", workingMileage.getText().toString(), etVerify.getText().toString());
                    });
                    builder.setNegativeButton("取消", (dialogInterface, i) -> dialogInterface.dismiss());
                    builder.show();
                } else {
                    // Without verification, every field is trimmed, so " 12 " is sent as "12".
                    mP.login(user_code.getText().toString().trim(), job_number.getText().toString().trim(), user_pwd.getText().toString().trim(), Global.VEHICLE_INFO.vehicleId + "", workingMileage.getText().toString().trim(), etVerify.getText().toString().trim());
                }
                break;
            case R.id.ll_service_car:
                // The current supplier code, untrimmed, goes to the presenter for vehicle
                // selection.
                mP.navigateVehicle(user_code.getText().toString());
                break;
            default:
                break;
        }
    }

    // 开始下载
    @Override
    public void startDownload() {
        // Only one progress dialog exists at a time; repeat calls do nothing until endDownload
        // clears it.
        if (null == mUpdateProgressDialog) {
            mUpdateProgressDialog = new ProgressDialog(this);
            mUpdateProgressDialog.setCancelable(false);
            mUpdateProgressDialog.setTitle("新版本更新");
            mUpdateProgressDialog.setMessage("正在下载新版本安装包");
            mUpdateProgressDialog.show();
        }
    }

    // 结束下载
    @Override
    public void endDownload() {
        if (null != mUpdateProgressDialog) {
            mUpdateProgressDialog.dismiss();
            // Clearing the reference lets a later startDownload build and show a fresh dialog.
            mUpdateProgressDialog = null;
        }
    }

    //检查定位权限
    @Override
    public void checkLBSPermission(Boolean isExpired) {
        // 申请敏感权限
        RxPermissions rxPermissions = new RxPermissions(this);
        // Only fine location is requested. If granted, the screen moves to standby and closes; if
        // refused, it stays on login and shows a toast.
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        // 权限申请成功,进入待命页
                        navigate("/page/Standby");
                        finishActivity();
                    } else {
                        // 权限申请失败,提示打开定位权限
                        Toast.makeText(LoginActivity.this, "使用定位功能，请先打开定位权限", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    //展示正在升级版本弹窗
    @Override
    public void showUpdatingDialog() {
        // Built once and reused; because it is not cancelable, the back key cannot close it.
        if (updatingDialog == null) {
            updatingDialog = new AlertDialog.Builder(LoginActivity.this).setMessage("正在升级版本，请稍后...").setCancelable(false).create();
        }
        updatingDialog.show();
    }

    /**
     * 显示验证码布局
     */
    @Override
    public void showVerify() {
        // Only reveals the row; the verification field is sent with every login even while hidden,
        // as an empty string if untouched.
        llVerify.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back exits the whole app through ActivityManager instead of closing just this screen.
        ActivityManager.getInstance().exitApp();
    }

}
