/*
 * Contract for the login screen's model, view and presenter. The presenter (P) takes user actions
 * from the view and calls the model (M), whose network methods return Observables of
 * BaseResponse-wrapped results. The view (V) provides the callbacks the presenter uses to show
 * update dialogs, add assistant rows, reveal the verification row and move on after login.
 */
package com.za.rescue.dealer.ui.login;

import com.za.rescue.dealer.base.IM;
import com.za.rescue.dealer.base.IP;
import com.za.rescue.dealer.base.IV;
import com.za.rescue.dealer.net.BaseResponse;
import com.za.rescue.dealer.ui.login.bean.LoginRequest;
import com.za.rescue.dealer.ui.login.bean.LoginRequestOld;
import com.za.rescue.dealer.ui.login.bean.UserBean;
import com.za.rescue.dealer.ui.login.bean.VerifyCodeBean;
import com.za.rescue.dealer.ui.login.bean.VerifyCodeRequest;
import com.za.rescue.dealer.ui.login.bean.VersionRequest;
import com.za.rescue.dealer.ui.login.bean.VersionUpdateBean;

import io.reactivex.Observable;

public interface LoginC {
    /**
     * The two Login overloads are chosen at compile time by the request type, LoginRequest or
     * LoginRequestOld.
     */
    interface M extends IM {
        /**
         * 网络请求，登录
         *
         * @param request 请求参数
         * @return 请求返回结果
         */
        Observable<BaseResponse<UserBean>> Login(LoginRequest request);

        //旧版登录请求
        Observable<BaseResponse<UserBean>> Login(LoginRequestOld request);
        /**
         * 检查版本更新
         * @param request 请求参数
         * @return 请求对象
         */
        Observable<BaseResponse<VersionUpdateBean>> getUpdateV(VersionRequest request);

        //保存文件数据
        void saveData(String usercode,String token);
        /**
         * 获取验证码
         * @param request 请求参数
         * @return 请求对象
         */
        Observable<BaseResponse<VerifyCodeBean>> getVerifyCode(VerifyCodeRequest request);
    }

    /**
     * Implemented by LoginActivity. Its checkLBSPermission leads to the standby page, and
     * loginSuccess hands the current fields back to the presenter's savePwd.
     */
    interface V extends IV {
        /**
         * 添加辅助账号
         */
        void addSubsidiaryLay();

        /**
         * 显示更新弹窗
         */
        void showUpdateDialog(String version, String description, Integer isForce);

        /**
         * 关闭更新提示弹窗
         */
        void dismissUpdateDialog();

        /**
         * 开始下载
         */
        void startDownload();

        /**
         * 结束下载
         */
        void endDownload();

        //检查LBS权限
        void checkLBSPermission(Boolean isExpired);

        //保存账户
        void loginSuccess();

        //显示升级版本弹窗
        void showUpdatingDialog();

        /**
         * 显示验证码布局
         */
        void showVerify();
    }

    /**
     * login takes every value as a String, vehicleId included, while savePwd takes the vehicle id
     * as an int. LoginActivity adds + "" for login and passes the int straight through to savePwd.
     * It treats a null from queryLogin as no saved login.
     */
    interface P extends IP {
        /**
         * 日期格式化设置
         */
        String setDate();

        /**
         * 点击登录按钮
         *
         * @param user_code
         * @param job_number
         * @param user_pwd
         */
        void login(String user_code, String job_number, String user_pwd,String vehicleId,String mileage,String verifyCode);


        //缓存登录密码
        void savePwd(Boolean isChecked, String userCode, String jobNumber, String user_pwd, int vehicleId,String mileage);

        //更新检查弹窗
        void checkUpdate();

        // 更新版本
        void update(String apkVersion);

        //打开车辆信息
        void navigateVehicle(String userCode);

        //更新添加辅助账号
        void updateAddSubsidiaryNumber();

        //查询登录信息
        LoginInfo queryLogin();

    }
}
