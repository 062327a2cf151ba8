/*
 * Implements the login model: it stores the user code and token through SPKit and builds the
 * requests for the version check, the verification code and login. Each request is passed through
 * RequestFactory's getParam and sent with RsaApi's default service; it runs on RxJava's io
 * scheduler and delivers its result on the Android main thread. The returned Observables send
 * nothing until a caller subscribes.
 */
package com.za.rescue.dealer.ui.login;

import android.content.Context;

import com.za.rescue.dealer.base.BaseM;
import com.za.rescue.dealer.net.BaseResponse;
import com.za.rescue.dealer.net.RequestFactory;
import com.za.rescue.dealer.net.RsaApi;
import com.za.rescue.dealer.ui.login.bean.LoginRequest;
import com.za.rescue.dealer.ui.login.bean.LoginRequestOld;
import com.za.rescue.dealer.ui.login.bean.UserBean;
import com.za.rescue.dealer.ui.login.bean.VerifyCodeBean;
import com.za.rescue.dealer.ui.login.bean.VerifyCodeRequest;
import com.za.rescue.dealer.ui.login.bean.VersionRequest;
import com.za.rescue.dealer.ui.login.bean.VersionUpdateBean;
import com.za.rescue.dealer.utils.SPKit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginM extends BaseM implements LoginC.M{
    /**
     * The context is kept in BaseM's mContext field, which every method below needs for storage or
     * for the service.
     */
    public LoginM(Context context){
        mContext = context;
    }

    @Override
    public void saveData(String usercode, String token) {
        // Stored under the keys "usercode" and "token"; any code that reads them back must use
        // these same keys.
        SPKit.saveString(mContext, "usercode", usercode);
        SPKit.saveString(mContext, "token", token);

    }

    @Override
    public Observable<BaseResponse<VersionUpdateBean>> getUpdateV(VersionRequest version) {
        // subscribeOn moves the network call off the main thread, and observeOn lets subscribers
        // update views directly.
        return RsaApi.getDefaultService(mContext).getUpdate(RequestFactory.getInstance().getParam(version))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse<VerifyCodeBean>> getVerifyCode(VerifyCodeRequest request) {
        return RsaApi.getDefaultService(mContext).getVerifyCode(RequestFactory.getInstance().getParam(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse<UserBean>> Login(LoginRequest request) {
        return RsaApi.getDefaultService(mContext).login(RequestFactory.getInstance().getParam(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Java chooses this overload from the argument's declared type, LoginRequestOld; it calls the
     * same service method, login, as the LoginRequest version.
     */
    @Override
    public Observable<BaseResponse<UserBean>> Login(LoginRequestOld request) {
        return RsaApi.getDefaultService(mContext).login(RequestFactory.getInstance().getParam(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
