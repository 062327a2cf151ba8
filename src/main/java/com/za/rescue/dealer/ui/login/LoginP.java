/*
 * Drives the login screen: validates supplier code, job number and a third field that is a
 * password when Global.SYS_VERSION is 1 and a mobile number otherwise, may demand a server-issued
 * verification code and a departure mileage, then posts a login request through LoginM and stores
 * the returned user in Global. checkUpdate asks the server for a newer build and keeps its
 * download path in apkUrl, which update later reads to install a cached APK or download one, so
 * checkUpdate must have set apkUrl before update runs. savePwd runs after a successful login and
 * replaces the single saved LoginInfo record in the local database.
 */
package com.za.rescue.dealer.ui.login;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.base.BaseP;
import com.za.rescue.dealer.db.DbManager;
import com.za.rescue.dealer.net.BaseObserver;
import com.za.rescue.dealer.router.RsaRouter;
import com.za.rescue.dealer.ui.login.bean.LoginRequest;
import com.za.rescue.dealer.ui.login.bean.LoginRequestOld;
import com.za.rescue.dealer.ui.login.bean.PhoneBean;
import com.za.rescue.dealer.ui.login.bean.UserBean;
import com.za.rescue.dealer.ui.login.bean.VerifyCodeBean;
import com.za.rescue.dealer.ui.login.bean.VerifyCodeRequest;
import com.za.rescue.dealer.ui.login.bean.VersionRequest;
import com.za.rescue.dealer.ui.login.bean.VersionUpdateBean;
import com.za.rescue.dealer.utils.PackageKit;
import com.za.rescue.dealer.utils.PhoneNumberCheckUtil;

import java.util.Calendar;

public class LoginP extends BaseP implements LoginC.P {

    private LoginM model;

    private LoginC.V view;

    /**
     * Not changed anywhere in this class; savePwd passes it as-is to view.checkLBSPermission.
     */
    private Boolean vehicleExp = false;

    public LoginP(LoginC.V view) {
        this.view = view;
        this.mContext = view.getContext();
        this.model = new LoginM(mContext);
    }

    /**
     * Code returned by the server for mVerifyPhone; both stay empty until the first code request
     * succeeds, and together they let a second login call check the typed code without asking for
     * a new one.
     */
    private String mVerifyCode = "";

    private String mVerifyPhone = "";

    /**
     * Returns true and shows "<head> cannot contain spaces" when the string holds a plain space
     * character; tabs are not checked, and callers check for emptiness first so the string is
     * never null here.
     */
    private boolean checkSpace(String head, String toCheckString) {
        if (toCheckString.contains(" ")) {
            Toast.makeText(view.getContext(), head + "不能包含空格", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    @Override
    public String setDate() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so month index 2 is shown as 3; fields are joined as "year
        // /month /day" without zero padding.
        return c.get(Calendar.YEAR) + " /" + (c.get(Calendar.MONTH) + 1) + " /" + c.get(Calendar.DATE);
    }

    /**
     * Checks run in a fixed order and each failure shows a toast and stops, so only the first
     * problem is reported per tap; a request is sent only when every check passes.
     */
    @Override
    public void login(String supplierId, String jobNumber, String password, String vehicleId, String enterMileage, String verifyCode) {
        if (TextUtils.isEmpty(supplierId)) {
            Toast.makeText(mContext, "请输入服务商代码", Toast.LENGTH_SHORT).show();
        } else if (checkSpace("服务商代码", supplierId)) {
            // checkSpace has already shown the message
        } else if (TextUtils.isEmpty(jobNumber)) {
            Toast.makeText(mContext, "请输入工号", Toast.LENGTH_SHORT).show();
        } else if (jobNumber.length() > 10) {
            Toast.makeText(mContext, "您的工号过长", Toast.LENGTH_SHORT).show();
        } else if (checkSpace("工号", jobNumber)) {
            // checkSpace has already shown the message
        } else {
            // With SYS_VERSION 1 the password argument is a real password; any other value treats
            // it as a mobile number that may need SMS-style verification.
            if (Global.SYS_VERSION == 1) {
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(mContext, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (checkSpace("密码", password)) return;
            } else {
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!PhoneNumberCheckUtil.isMobileNO(password)) {//登录手机号
                    Toast.makeText(mContext, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                    return;
                }

                // In phone mode the saved LoginInfo password field holds the phone number, so a
                // number equal to the saved one skips verification entirely.
                LoginInfo loginInfo = queryLogin();

                if (loginInfo == null || !password.equals(loginInfo.getPassword())) {

                    // A new code is requested when none is held or the number changed since the
                    // last request, e.g. a code fetched for number A is discarded once the user
                    // types number B; the method returns early and the user must submit again with
                    // the code.
                    if (mVerifyCode.isEmpty() || !password.equals(mVerifyPhone)) {
                        model.getVerifyCode(new VerifyCodeRequest(password)).subscribe(new BaseObserver<VerifyCodeBean>(mContext) {

                            @Override
                            public void doSuccess(VerifyCodeBean verifyCode) {
                                Toast.makeText(mContext, "当前手机号需要验证码验证", Toast.LENGTH_SHORT).show();
                                mVerifyCode = verifyCode.verifyCode;
                                mVerifyPhone = password;
                                view.showVerify();
                            }

                            @Override
                            public void doFailure(int code, String msg) {
                                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    } else if (!mVerifyCode.equals(verifyCode)) {
                        Toast.makeText(mContext, "验证码不正确", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }

            // When mileage entry is required, empty or "0" is refused, and more than 8 characters
            // is refused so parseInt stays within int range (99,999,999 fits).
            if (Global.SUPPLIER_VERIFY == 1) {
                if (TextUtils.isEmpty(enterMileage) || "0".equals(enterMileage)) {
                    Toast.makeText(mContext, "请输入发车公里数", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (enterMileage.length() > 8) {
                        Toast.makeText(mContext, "发车公里数过大，请重新输入", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // Equal values pass: with an exit mileage of 1200, entering 1200 is
                        // accepted and 1199 is rejected.
                        if (Integer.parseInt(enterMileage) < Global.VEHICLE_INFO.exitMileage) {
                            Toast.makeText(mContext, "发车公里数必须大于上次退出公里数", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            }


            // The vehicle is checked only after the mileage, so mileage errors are reported first.
            if (TextUtils.isEmpty(vehicleId)) {
                Toast.makeText(mContext, "请选择车辆", Toast.LENGTH_SHORT).show();
                return;
            }


            // Every login callback, success or failure, calls endSimpleLoading to close this
            // indicator.
            view.showSimpleLoading("正在登陆");

            // Device details are serialized to JSON with fastjson and sent as the deviceInfo
            // string of either request type.
            PhoneBean phoneBean = new PhoneBean();
            phoneBean.versionRelease = Build.VERSION.RELEASE;
            phoneBean.model = Build.MODEL;
            phoneBean.brand = Build.BRAND;
            phoneBean.appVersion = PackageKit.getVersionName(mContext) + "";
            // The two request types differ only in carrying the third field as pwd or as phone.
            if (Global.SYS_VERSION == 1) {
                LoginRequest request = new LoginRequest();
                request.jobCode = jobNumber;
                request.supplierCode = supplierId;
                request.pwd = password;
                request.phoneModel = Build.MODEL;
                request.vehicleId = Integer.parseInt(vehicleId);
                // Without mileage entry the field is sent as 0, so enterMileage is parsed only
                // after the checks above have passed.
                if (Global.SUPPLIER_VERIFY == 1) {
                    request.enterMileage = Integer.parseInt(enterMileage);
                } else {
                    request.enterMileage = 0;
                }

                request.deviceInfo = JSON.toJSONString(phoneBean);
                model.Login(request)
                        .subscribe(new BaseObserver<UserBean>(mContext) {

                            @Override
                            public void doSuccess(UserBean userBean) {
                                Log.e("LoginP", "success");
                                // SUPPLIER_VERIFY is overwritten with the server's supplierType,
                                // so the next login call decides on mileage entry from this value.
                                Global.USER_INFO = userBean;
                                Global.SUPPLIER_VERIFY = userBean.supplierType;

                                view.endSimpleLoading();
                                view.loginSuccess();
                            }

                            @Override
                            public void doFailure(int code, String msg) {
                                view.endSimpleLoading();
                                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                            }

                        });
            } else {
                LoginRequestOld request = new LoginRequestOld();
                request.jobCode = jobNumber;
                request.supplierCode = supplierId;
                request.phone = password;
                request.phoneModel = Build.MODEL;
                request.vehicleId = Integer.parseInt(vehicleId);
                if (Global.SUPPLIER_VERIFY == 1) {
                    request.enterMileage = Integer.parseInt(enterMileage);
                } else {
                    request.enterMileage = 0;
                }

                request.deviceInfo = JSON.toJSONString(phoneBean);
                model.Login(request)
                        .subscribe(new BaseObserver<UserBean>(mContext) {

                            @Override
                            public void doSuccess(UserBean userBean) {
                                // Unlike the other branch, this logs the whole user object as
                                // JSON.
                                Log.e("LoginP", "success" + JSON.toJSONString(userBean));
                                Global.USER_INFO = userBean;
                                Global.SUPPLIER_VERIFY = userBean.supplierType;

                                view.endSimpleLoading();
                                view.loginSuccess();
                            }

                            @Override
                            public void doFailure(int code, String msg) {
                                view.endSimpleLoading();
                                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        }
    }

    /**
     * Sends the current version name with appType 1; a null response or an empty path means no
     * update, and only a non-empty path sets apkUrl and opens the dialog.
     */
    @Override
    public void checkUpdate() {
        VersionRequest request = new VersionRequest();
        request.appVersion = PackageKit.getVersionName(mContext) + "";
        request.appType = 1;
        try {
            model.getUpdateV(request).subscribe(new BaseObserver<VersionUpdateBean>(mContext) {

                @Override
                public void doSuccess(VersionUpdateBean versionUpdateBean) {
                    if (versionUpdateBean == null) return;
                    if (!TextUtils.isEmpty(versionUpdateBean.path)) {
                        apkUrl = versionUpdateBean.path;
                        view.showUpdateDialog(versionUpdateBean.newAppVersion, versionUpdateBean.description, versionUpdateBean.update);
                    }
                }

                @Override
                public void doFailure(int code, String msg) {
                    Toast.makeText(mContext, "error" + msg, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private String apkUrl;

    /**
     * The file name is built from the given version, e.g. version 2.1 gives "sino2.1.apk";
     * checkNewApk returns the path of an already downloaded file or an empty string, and only the
     * empty case starts a download.
     */
    @Override
    public void update(String apkVersion) {

        if (!apkUrl.isEmpty()) {
            view.dismissUpdateDialog();
            String apkName = "sino" + apkVersion + ".apk";
            String newApk = PackageKit.checkNewApk(mContext, apkName);

            if (!newApk.isEmpty()) {
                PackageKit.installApk(mContext, newApk);
            } else {
                PackageKit.downloadApk(mContext, apkUrl, apkName, "正在下载", "新版本下载中", new PackageKit.ApkDownloadListener() {
                    @Override
                    public void pending() {

                    }

                    @Override
                    public void loading(long cur, long total) {
                        // Called on every progress event, so the view must tolerate repeated
                        // startDownload calls.
                        view.startDownload();
                    }

                    @Override
                    public void pause(long cur, long total) {

                    }

                    @Override
                    public void fail() {
                        view.endDownload();
                        Toast.makeText(mContext, "更新失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success(String path) {
                        // The download listener closes the progress view before showing the
                        // updating dialog and handing the file path to the installer.
                        view.endDownload();
                        view.showUpdatingDialog();
                        Log.e("success", "success");
                        PackageKit.installApk(mContext, path);
                    }
                });

            }
        }
    }

    @Override
    public void updateAddSubsidiaryNumber() {
        view.addSubsidiaryLay();
    }

    /**
     * Puts a placeholder UserBean holding only supplierId into Global.USER_INFO so the vehicle
     * selection page can read it; a successful login later replaces it with the server's user.
     */
    @Override
    public void navigateVehicle(String supplierId) {
        if (TextUtils.isEmpty(supplierId)) {
            Toast.makeText(mContext, "请先输入服务商代码", Toast.LENGTH_SHORT).show();
        } else {
            UserBean userBean = new UserBean();
            userBean.supplierId = supplierId;
            Global.USER_INFO = userBean;
            RsaRouter.navigate(mContext, "/page/VehicleSelection");
        }
    }

    @Override
    public LoginInfo queryLogin() {
        return DbManager.getInstance(mContext).queryLoginInfo();
    }

    /**
     * Expects Global.USER_INFO, including a non-null serviceList, and Global.VEHICLE_INFO to be
     * filled, i.e. after login and vehicle selection; the password is stored only when isChecked
     * is true and is otherwise left unset in the new record.
     */
    @Override
    public void savePwd(Boolean isChecked, String supplierId, String jobNumber, String password, int vehicleId, String workingMileage) {

        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setSupplierId(supplierId);
        loginInfo.setJobNumber(jobNumber);
        loginInfo.setVehicleId(vehicleId + "");
        loginInfo.setUserId(Global.USER_INFO.userId);

        loginInfo.setVehicleName(Global.VEHICLE_INFO.vehicleName);
        loginInfo.setVehicleState(Global.VEHICLE_INFO.vehicleState);
        loginInfo.setTerminalId(Global.VEHICLE_INFO.terminalId);
        loginInfo.setStatus(Global.VEHICLE_INFO.status);
        loginInfo.setUserName(Global.VEHICLE_INFO.userName);
        loginInfo.setUserPhone(Global.VEHICLE_INFO.userPhone);

        loginInfo.setSupplierName(Global.USER_INFO.supplierName);
        loginInfo.setSupplierType(Global.USER_INFO.supplierType);
        loginInfo.setLoginLogId(Global.USER_INFO.loginLogId);
        // The service list is stored as its toString form, not as structured data.
        loginInfo.setServiceList(Global.USER_INFO.serviceList.toString());

        if (isChecked) {
            loginInfo.setPassword(password);

        }

        loginInfo.setEnterMileage(workingMileage);
        // Deleting first keeps at most one saved login, so queryLogin always reads the latest
        // session.
        DbManager.getInstance(mContext).deleteLoginInfo();
        DbManager.getInstance(mContext).saveLoginInfo(loginInfo);
        // After saving, the job number is copied onto the in-memory user and the view is asked to
        // request location permission.
        Global.USER_INFO.jobNumber = jobNumber;
        view.checkLBSPermission(vehicleExp);
    }
}
