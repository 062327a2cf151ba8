package com.za.rescue.dealer.net;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.za.rescue.dealer.AppHost;
import com.za.rescue.dealer.ui.login.LoginActivity;
import com.za.rescue.dealer.ui.login.bean.LoginRequestOld;
import com.za.rescue.dealer.ui.orderConfirm.bean.GetTraceDistanceRequest;
import com.za.rescue.dealer.ui.orderConfirm.bean.TraceDistanceBean;
import com.za.rescue.dealer.ui.standby.StandbyActivity;
import com.za.rescue.dealer.ui.standby.bean.GetVehicleServiceRequest;
import com.za.rescue.dealer.ui.standby.bean.OrderCurrentInfoBean;
import com.za.rescue.dealer.ui.standby.bean.OrderDetailRequest;
import com.za.rescue.dealer.ui.standby.bean.UpdateTaskRequest;
import com.za.rescue.dealer.ui.standby.bean.UploadGpsRequest;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The app's calls to the dispatch server: how RequestFactory encodes beans, and how BaseObserver takes the answers. */
public class ServerConnectionTest extends AppHost {

    @Test
    public void requestsArriveAsTheServerReadsThem() throws Exception {
        RsaApiService api = RsaApi.getDefaultService(app());
        RequestFactory factory = RequestFactory.getInstance();
        server.assign(103, 5001, "GOTO");
        // getParam: a JSON body of the bean's fields, private ones included (GetTraceDistanceRequest.taskId).
        call(api.uploadGps(factory.getParam(new UploadGpsRequest(103, 39.9, 116.30))));
        call(api.uploadGps(factory.getParam(new UploadGpsRequest(103, 39.9, 116.31))));
        Answer<TraceDistanceBean> distance = call(api.getTraceDistance(factory.getParam(new GetTraceDistanceRequest(5001))));
        assertEquals(Integer.valueOf(0), distance.code);
        assertEquals(853, distance.result.getDistanceAB());

        // objectToFormData: one text part per non-null field; createFilePart: the photo's bytes as a file part.
        UpdateTaskRequest up = new UpdateTaskRequest();
        up.type = "COMMON";
        up.taskId = 5001;
        up.vehicleId = 103;
        up.nextTaskState = "VERIFY";
        up.operateTime = "1714550000000";
        up.lat = 39.9;
        List<MultipartBody.Part> parts = factory.objectToFormData(up);
        File photo = new File(photoFile("verify"));
        parts.add(RequestFactory.createFilePart("img1", photo));
        assertEquals(Integer.valueOf(0), call(api.taskUpload(parts)).code);
        JSONObject order = server.order(5001);
        assertEquals("VERIFY", order.getString("taskState"));
        assertEquals("{lat=39.9, lng=0.0, nextTaskState=VERIFY, offlineMode=0, operateTime=1714550000000, taskId=5001, "
                + "type=COMMON, vehicleId=103}", new TreeMap<>(order.getJSONArray("uploads").getJSONObject(0).getJSONObject("fields")).toString());
        String url = order.getJSONObject("photos").getJSONObject("VERIFY").getString("img1");
        byte[] served = RsaApiClient.getOkHttpClient(app()).newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(photo.toPath()), served);

        // getParams: the bean's JSON as the form field "param".
        OrderDetailRequest detail = new OrderDetailRequest();
        detail.orderId = "5001";
        OrderCurrentInfoBean info = call(api.queryOrderDetail(factory.getParams(detail))).result.orderCurrentInfoVO;
        assertEquals("RSA20240501001", info.taskOrderId);
        assertEquals(Integer.valueOf(4), info.nextTaskStatus);

        // createFormBody: plain-text values of a part map, beside a file part.
        Map<String, RequestBody> fields = new HashMap<>();
        fields.put("vehicleId", RequestFactory.createFormBody("103"));
        fields.put("fee", RequestFactory.createFormBody("88.5"));
        String id = call(api.repair(Collections.singletonList(RequestFactory.createFilePart("img", photo)), fields)).result.refuelingId;
        JSONObject repair = server.vehicle(103).getJSONArray("repairs").getJSONObject(0);
        assertEquals(id, repair.getString("refuelingId"));
        assertEquals("88.5", repair.getString("fee"));
        assertEquals(1, repair.getJSONArray("photos").size());
    }

    @Test
    public void refusalsReachThePageAndCodesThreeAndFourLeadAway() {
        RsaApiService api = RsaApi.getDefaultService(app());
        RequestFactory factory = RequestFactory.getInstance();
        // Another refusal: only doFailure, with the server's message.
        LoginRequestOld login = new LoginRequestOld();
        login.supplierCode = "ZD001";
        login.jobCode = "9999";
        login.phone = "13800000001";
        login.vehicleId = 101;
        Answer<?> refused = call(api.login(factory.getParam(login)));
        assertEquals("2 工号不存在", refused.code + " " + refused.msg);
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
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());

        // 4: an upload for an order that is not the vehicle's: back to standby.
        UpdateTaskRequest up = new UpdateTaskRequest();
        up.taskId = 5002;
        up.vehicleId = 103;
        up.nextTaskState = "START";
        Answer<?> gone = call(api.taskUpload(factory.objectToFormData(up)));
        assertEquals("4 该任务已取消或已改派", gone.code + " " + gone.msg);
        assertEquals(StandbyActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** What BaseObserver handed the page: doSuccess's result (code 0) or doFailure's code and message. */
    private static final class Answer<T> extends BaseObserver<T> {
        Integer code;
        String msg;
        T result;

        Answer() {
            super(app());
        }

        @Override
        public void doSuccess(T data) {
            result = data;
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
        waitFor("the server's answer", () -> answer.code != null);
        return answer;
    }
}
