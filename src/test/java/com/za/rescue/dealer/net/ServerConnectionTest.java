package com.za.rescue.dealer.net;

import android.content.Intent;

import com.za.rescue.dealer.AppHost;
import com.za.rescue.dealer.ui.login.LoginActivity;
import com.za.rescue.dealer.ui.login.bean.LoginRequestOld;
import com.za.rescue.dealer.ui.standby.bean.GetVehicleServiceRequest;

import org.junit.Test;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The app's calls to the dispatch server: how BaseObserver takes the server's refusals. */
public class ServerConnectionTest extends AppHost {

    @Test
    public void refusalsReachThePageAndCodeThreeLeadsToLogin() {
        // A code-2 refusal reaches only the page. A code-3 refusal also shows a toast and restarts
        // at the login page.
        RsaApiService api = RsaApi.getDefaultService(app());
        RequestFactory factory = RequestFactory.getInstance();
        // Another refusal: only doFailure, with the server's message.
        LoginRequestOld login = new LoginRequestOld();
        login.supplierCode = "ZD001";
        login.jobCode = "9999";
        login.phone = "13800000001";
        login.vehicleId = 101;
        // Job code 9999 is unknown to the server, which answers with code 2.
        Answer<?> refused = call(api.login(factory.getParam(login)));
        assertEquals("2 工号不存在", refused.code + " " + refused.msg);
        // No page start and no toast: only doFailure hears of this refusal.
        assertNull(nextStarted());
        assertNull(lastToast());

        // 3: the vehicle has no logged-in driver: the toast and the login page in a new task.
        GetVehicleServiceRequest services = new GetVehicleServiceRequest();
        services.vehicleId = 101;
        Answer<?> expired = call(api.getVehicleService(factory.getParams(services)));
        assertEquals("3 登录信息已过期，请重新登录", expired.code + " " + expired.msg);
        assertEquals("登陆信息已过期，请重新登录", lastToast());
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Exactly these two flags, so the login page replaces the whole back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    /** What BaseObserver handed the page: doSuccess's result (code 0) or doFailure's code and message. */
    private static final class Answer<T> extends BaseObserver<T> {
        /**
         * Null until either callback runs. call() waits on it becoming non-null.
         */
        Integer code;
        String msg;
        T result;

        Answer() {
            super(app());
        }

        @Override
        public void doSuccess(T data) {
            result = data;
            // Set after result, so a non-null code always comes with the result in place.
            code = 0;
        }

        @Override
        public void doFailure(int code, String msg) {
            this.msg = msg;
            this.code = code;
        }
    }

    /** Sends the call as the app's models do (io thread, answer on the main thread) and waits for the answer. */
    private static <T> Answer<T> call(Observable<BaseResponse<T>> call) {
        Answer<T> answer = new Answer<>();
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(answer);
        // Either callback ends the wait. An answer that never comes fails the wait.
        waitFor("the server's answer", () -> answer.code != null);
        return answer;
    }
}
