/*
 * Base RxJava observer for API calls that return a BaseResponse; it turns every outcome into a
 * call to doSuccess or doFailure for subclasses. onSubscribe checks the network first and disposes
 * early with code 999. onNext passes on the result when the code is 0, and otherwise handles the
 * expired-login code 3 and the back-to-standby code 4 before reporting the failure. onError maps
 * exception types to code 1 for data and certificate problems, or to code 999 for connection and
 * timeout problems.
 */
package com.za.rescue.dealer.net;

import android.content.Context;
import android.content.Intent;
import android.net.ParseException;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.za.rescue.dealer.router.RsaRouter;
import com.za.rescue.dealer.ui.login.LoginActivity;
import com.za.rescue.dealer.utils.NetWorkUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {

    /**
     * Used for the network check, the toasts and for starting activities.
     */
    private Context context;
    public BaseObserver(Context context){
        this.context = context;

    }

    @Override
    public void onSubscribe(Disposable d) {
        // When offline, the subscriber reports failure and disposes, so the request's result never
        // reaches onNext.
        if(!NetWorkUtil.isNetWorkEnable(this.context))
        {
            doFailure(999, "网络无法使用");
            d.dispose();
        }
    }

    @Override
    public void onNext(BaseResponse<T> tBaseResponse) {
        Log.e("BaseObserver", "tBaseResponse.code:" + tBaseResponse.code);
        Log.e("BaseObserver", "" + tBaseResponse.msg);
        if (tBaseResponse.isOk()) {
            // Only the result payload is handed on; code and msg are dropped on success.
            doSuccess(tBaseResponse.result);
        }else {
            switch (tBaseResponse.code) {
                case 3:
                    // Code 3 clears the whole task stack and opens the login screen.
                    Toast.makeText(context, "登陆信息已过期，请重新登录", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                    break;
                case 4:// 返回待命页面
                    RsaRouter.navigate(context, "/page/Standby");
                    break;
            }
            // Runs for every non-zero code, including 3 and 4 after their navigation, so
            // subclasses still see the failure.
            doFailure(tBaseResponse.code, tBaseResponse.msg);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Gson, org.json and android.net parse errors all map to code 1 with the same message.
        if (e instanceof JsonParseException){
            doFailure(1, "数据解析错误");
        }else if (e instanceof JSONException){
            doFailure(1, "数据解析错误");
        }else if (e instanceof ParseException){
            doFailure(1, "数据解析错误");
        }else if (e instanceof ConnectException){
            doFailure(999, "与服务器断开连接");
        }else if (e instanceof SSLHandshakeException){
            doFailure(1, "证书验证失败");
        }else if (e instanceof TimeoutException){
            doFailure(999, "网络连接超时");
        }else if (e instanceof SocketTimeoutException){
            doFailure(999, "网络连接超时");
        }
        else {
            // Any other exception falls back to code 1 with its own message text appended.
            doFailure(1, "error:" + e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }

    public abstract void doSuccess(T data);
    public abstract void doFailure(int code, String msg);
}
