/*
 * Declares the dispatch server's endpoints for Retrofit. Each method turns one path into an RxJava
 * Observable of BaseResponse around a typed payload, and the request goes out when that Observable
 * is subscribed. Requests come in three shapes: a JSON body, a URL-encoded form with a single
 * field "param" that carries JSON, or a multipart form. The methods are grouped into the driver's
 * account, the vehicle's shift, and the steps of a rescue order.
 */
package com.za.rescue.dealer.net;

import com.za.rescue.dealer.ui.checkVehicle.bean.FaultTypeInfo;
import com.za.rescue.dealer.ui.historyTasks.bean.HistoryTasksBean;
import com.za.rescue.dealer.ui.login.bean.UserBean;
import com.za.rescue.dealer.ui.login.bean.VerifyCodeBean;
import com.za.rescue.dealer.ui.login.bean.VersionUpdateBean;
import com.za.rescue.dealer.ui.map.bean.AcceptRequest;
import com.za.rescue.dealer.ui.map.bean.ContactRecordRequest;
import com.za.rescue.dealer.ui.map.bean.RefuseRequest;
import com.za.rescue.dealer.ui.me.bean.StatisticsBean;
import com.za.rescue.dealer.ui.orderConfirm.bean.TraceDistanceBean;
import com.za.rescue.dealer.ui.repair.bean.RepairBean;
import com.za.rescue.dealer.ui.standby.bean.EnterMileageBean;
import com.za.rescue.dealer.ui.standby.bean.OrderCurrentInfoVO;
import com.za.rescue.dealer.ui.standby.bean.OrderInfoBean;
import com.za.rescue.dealer.ui.standby.bean.VehicleExitInfoResponse;
import com.za.rescue.dealer.ui.standby.bean.VehicleServiceList;
import com.za.rescue.dealer.ui.taskPhoto.bean.UploadPhotoBean;
import com.za.rescue.dealer.ui.vehicleSelection.bean.VehicleBean;
import com.za.rescue.dealer.ui.vehicleSelection.bean.VehicleLoginResponseBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * Calls to the rescue dispatch server (base URL: ApiUrl.BASE_URL).
 * RequestBody arguments are JSON built by RequestFactory.getParam; String arguments are the JSON of
 * RequestFactory.getParams, sent as the form field "param"; part lists are multipart forms.
 */
public interface RsaApiService {

    // 用户
    @POST("user/verifyCode")
    Observable<BaseResponse<VerifyCodeBean>> getVerifyCode(@Body RequestBody body);

    /**
     * Takes the same kind of JSON body as getVerifyCode. The payload is a UserBean.
     */
    @POST("user/login")
    Observable<BaseResponse<UserBean>> login(@Body RequestBody body);

    @POST("app/version")
    Observable<BaseResponse<VersionUpdateBean>> getUpdate(@Body RequestBody body);

    /**
     * The JSON string is URL-encoded into the form field, not sent raw as the body, so the server
     * reads it as a form value.
     */
    @FormUrlEncoded
    @POST("user/statistics")
    Observable<BaseResponse<StatisticsBean>> getStatistics(@Field("param") String param);

    // 车辆
    @POST("vehicle/list")
    Observable<BaseResponse<List<VehicleBean>>> getVehicleLsit(@Body RequestBody body);

    @FormUrlEncoded
    @POST("vehicle/login")
    Observable<BaseResponse<VehicleLoginResponseBean>> vehicleLogin(@Field("param") String param);

    /**
     * Endpoints typed BaseResponse<String> give their payload as a plain string and no bean.
     */
    @POST("vehicle/routineCheck")
    Observable<BaseResponse<String>> routineService(@Body RequestBody body);

    @FormUrlEncoded
    @POST("vehicle/services")
    Observable<BaseResponse<VehicleServiceList>> getVehicleService(@Field("param") String param);

    @POST("vehicle/fuel")
    Observable<BaseResponse<String>> saveOil(@Body RequestBody body);

    /**
     * Images go as a list of file parts, such as those from RequestFactory.createFilePart. The
     * other fields go as text parts, each named by its map key.
     */
    @Multipart
    @POST("vehicle/repair")
    Observable<BaseResponse<RepairBean>> repair(@Part List<MultipartBody.Part> imgs, @PartMap Map<String, RequestBody> fields);

    @FormUrlEncoded
    @POST("vehicle/logoutInfo")
    Observable<BaseResponse<VehicleExitInfoResponse>> vehicleLogoutInfo(@Field("param") String param);

    @POST("vehicle/logout")
    Observable<BaseResponse<String>> vehicleLogout(@Body RequestBody body);

    @POST("vehicle/enterMileage")
    Observable<BaseResponse<EnterMileageBean>> getEnterMileage(@Body RequestBody body);

    @POST("vehicle/state")
    Observable<BaseResponse<String>> updateVehicleState(@Body RequestBody body);

    @POST("vehicle/gps")
    Observable<BaseResponse<String>> uploadGps(@Body RequestBody body);

    @POST("vehicle/terminal")
    Observable<BaseResponse<String>> uploadAMapTid(@Body RequestBody body);

    // 任务
    @POST("order/list")
    Observable<BaseResponse<List<OrderInfoBean>>> queryOrderList(@Body RequestBody body);

    /**
     * This follows the same form pattern as getStatistics: the order query is JSON inside "param".
     */
    @FormUrlEncoded
    @POST("order/detail")
    Observable<BaseResponse<OrderCurrentInfoVO>> queryOrderDetail(@Field("param") String param);

    @POST("order/switch")
    Observable<BaseResponse<String>> switchTask(@Body RequestBody body);

    /**
     * The request bean itself is the body, so it is serialized by Retrofit's converter rather than
     * by RequestFactory.getParam. The payload type is left as Object.
     */
    @POST("order/accept")
    Observable<BaseResponse<Object>> acceptOrder(@Body AcceptRequest request);

    @POST("order/refuse")
    Observable<BaseResponse<Object>> refuseOrder(@Body RefuseRequest request);

    @POST("order/contact")
    Observable<BaseResponse<Object>> uploadContactRecord(@Body ContactRecordRequest request);

    /**
     * The whole request is a list of parts, so the caller builds every field and file part itself,
     * e.g. with RequestFactory.objectToFormData and createFilePart.
     */
    @Multipart
    @POST("order/upload")
    Observable<BaseResponse<String>> taskUpload(@Part List<MultipartBody.Part> parts);

    @Multipart
    @POST("order/giveUp")
    Observable<BaseResponse<String>> giveUpTask(@Part List<MultipartBody.Part> parts);

    @Multipart
    @POST("order/photo")
    Observable<BaseResponse<UploadPhotoBean>> addPhoto(@Part List<MultipartBody.Part> parts);

    /**
     * One part is named "data". Each further part takes its map key as its name, so the keys
     * decide what the server sees.
     */
    @Multipart
    @POST("order/extraPhoto")
    Observable<BaseResponse<String>> extraImagesUpload(@Part("data") RequestBody data, @PartMap Map<String, RequestBody> files);

    @POST("order/traceDistance")
    Observable<BaseResponse<TraceDistanceBean>> getTraceDistance(@Body RequestBody body);

    /**
     * The payload is a list of the nested HistoryTaskBean, not the outer HistoryTasksBean.
     */
    @POST("order/history")
    Observable<BaseResponse<List<HistoryTasksBean.HistoryTaskBean>>> getHistory(@Body RequestBody body);

    /**
     * The only GET here. The type goes into the query string, e.g. order/faultTypes?type=x.
     */
    @GET("order/faultTypes")
    Observable<BaseResponse<FaultTypeInfo>> getFaultInfo(@Query("type") String type);
}
