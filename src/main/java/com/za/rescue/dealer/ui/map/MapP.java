package com.za.rescue.dealer.ui.map;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.base.BaseP;
import com.za.rescue.dealer.db.DbManager;
import com.za.rescue.dealer.net.BaseObserver;
import com.za.rescue.dealer.net.RequestFactory;
import com.za.rescue.dealer.net.RsaApi;
import com.za.rescue.dealer.ui.login.LoginInfo;
import com.za.rescue.dealer.ui.map.bean.AcceptRequest;
import com.za.rescue.dealer.ui.map.bean.ContactRecordRequest;
import com.za.rescue.dealer.ui.map.bean.MarkerBean;
import com.za.rescue.dealer.ui.map.bean.RefuseRequest;
import com.za.rescue.dealer.ui.standby.bean.DisplayInfo;
import com.za.rescue.dealer.ui.standby.bean.FlowSequenceBean;
import com.za.rescue.dealer.ui.standby.bean.JpushOrderInfoBean;
import com.za.rescue.dealer.ui.standby.bean.NewTaskInfo;
import com.za.rescue.dealer.ui.standby.bean.OffLineState;
import com.za.rescue.dealer.ui.standby.bean.OffLineUploadInfo;
import com.za.rescue.dealer.ui.standby.bean.OrderCurrentInfoBean;
import com.za.rescue.dealer.ui.standby.bean.OrderCurrentInfoVO;
import com.za.rescue.dealer.ui.standby.bean.OrderDetailRequest;
import com.za.rescue.dealer.ui.standby.bean.OrderInfoBean;
import com.za.rescue.dealer.ui.standby.bean.UpdateTaskRequest;
import com.za.rescue.dealer.ui.standby.bean.UpdateVehicleStateRequest;
import com.za.rescue.dealer.ui.vehicleSelection.bean.VehicleBean;
import com.za.rescue.dealer.utils.MapTrackClient;
import com.za.rescue.dealer.utils.PhoneKit;
import com.za.rescue.dealer.utils.SpeechManager;
import com.za.rescue.dealer.utils.TimeUtil;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;

public class MapP extends BaseP implements MapC.P, LocationSource, AMapLocationListener {

    private MapC.V mV;
    private MapM model;
    private LatLng mCurrentLoc;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private OfflineMapManager amapManager;

    private boolean mFirstFix = false;
    private List<LatLonPoint> startPoints = new ArrayList<>();
    private List<LatLonPoint> endPoints = new ArrayList<>();
    private RouteSearch routeSearch;
    private List<DriveRouteResult> results = new ArrayList<>();
    private Map<Integer, DriveRouteResult> resultMap = new HashMap<>();
    private List<MarkerBean> markers = new ArrayList<>();

    private OrderCurrentInfoBean mOrder;
    private OrderInfoBean mOrderInfo;

    private List<OrderInfoBean> followOrders;
    private DisplayInfo mDisplayInfo;
    private boolean isFollowTasksMode = false;
    private boolean isCalled = false;

    private int followOrdersIndex = 0;
    private JpushOrderInfoBean newOrder;

    private int mapSize = 0;

    public MapP(MapC.V v) {
        mV = v;
        mContext = v.getContext();
        this.model = new MapM(mContext);
    }

    /**
     * The map is redrawn from the cached routes and markers, so traffic can be toggled without
     * searching again.
     */
    public void setShowTraffic(boolean isShow) {
        mV.clearMap();
        mV.drawRouteLine(results, isShow);
        mV.addMarker(markers);
        mV.showOnMap();
    }

    @Override
    public void init() {
        // A non-null "order" extra means this screen shows a pushed new task to accept or refuse.
        // Otherwise it shows the current order's step.
        String text = mV.getIntentExtra().getString("order");
        Log.e("order","order=====>" + text);
        Gson gson=new Gson();
        newOrder=gson.fromJson(text,JpushOrderInfoBean.class);
        if (newOrder!=null){
            mV.initToolbar("新任务提醒");
            mV.showAcceptButton();
            mV.showBackButton(false);
            mV.hideMeButton();
            mV.hideTopRightMenu();
            mV.setOrderCode(newOrder.getTaskCode());
            mV.setOrderInfo(
                    newOrder.getServiceTypeName(),
                    newOrder.getAddressProperty(),
                    (newOrder.getCarBrand() == null ? "" : newOrder.getCarBrand() + " ")
                            + (newOrder.getCarModel() == null ? "" : newOrder.getCarModel() + " ")
                            + newOrder.getCarNo() + " "
                            + newOrder.getCustomerName()
                            + " -- 预计于" + newOrder.getExpectArriveTime()
            );
            if (TextUtils.isEmpty(newOrder.getDistAddress())) {
                mV.setAddress(newOrder.getAddress(), newOrder.getAddressRemark(),  "终");
                mV.setDistAddress("", "", "");
            } else {
                mV.setAddress(newOrder.getAddress(), newOrder.getAddressRemark(), "起");
                mV.setDistAddress(newOrder.getDistAddress(),  newOrder.getDistAddressRemark(), "终");
            }

            // Without a current location, the first segment and its scene marker are skipped. The
            // destination segment is still added, so segment indexes and markers no longer line up
            // one to one.
            LatLng latLng = getCurrentLoc();
            LatLonPoint point = new LatLonPoint(newOrder.getLat(), newOrder.getLng());
            if (latLng != null) {
                LatLonPoint current = new LatLonPoint(latLng.latitude, latLng.longitude);
                addPoints(current, point);
                MarkerBean marker = new MarkerBean();
                marker.type = MapDrawer.MARKER_INCIDENT;
                marker.lat = newOrder.getLat();
                marker.lng = newOrder.getLng();
                markers.add(marker);
            }
            // The new-task path decides on a destination by its address text. The stored-order
            // path below decides by a non-null, non-zero destination latitude.
            if (!TextUtils.isEmpty(newOrder.getDistAddress())) {
                LatLonPoint point2 = new LatLonPoint(newOrder.getDistLat(), newOrder.getDistLng());
                addPoints(point, point2);
                MarkerBean marker2 = new MarkerBean();
                marker2.type = MapDrawer.MARKER_DESTINATION;
                marker2.lat = newOrder.getDistLat();
                marker2.lng = newOrder.getDistLng();
                markers.add(marker2);
            }
            mV.closeSheet(false);

        }else {
            if (Global.ORDER_INFO != null) {
                mOrderInfo = Global.ORDER_INFO;
            } else {
                mOrderInfo = model.getOrder();
                Global.ORDER_INFO = model.getOrder();
                // This branch needs a stored order. Its flow string is split on commas into the
                // global step list.
                Global.STATUS_FLOW = Global.ORDER_INFO.getFlow().split(",");
            }

            String taskStatus = mOrderInfo.getTaskState();
            mDisplayInfo = new DisplayInfo();
            // The task state chooses the title and the bottom button text. Later checks compare
            // against this button text (startsWith "出发" and "到达事发地"), so the texts and those
            // checks must change together.
            switch (taskStatus) {
                case "START":
                    SpeechManager.getInstance().speech("发车前请联系客户确认救援信息");
                    mDisplayInfo.setTitle("调度成功，等待出发");
                    mDisplayInfo.setButtnName("出发");
                    // A track id is created on the START screen only when none exists yet and the
                    // order is not on holdon.
                    if (Global.TRACK_ID == 0 && !mOrderInfo.holdon) {
                        MapTrackClient.getInstance(mContext).creatTrackId();
                    }
                    break;
                case "GOTO":
                    mDisplayInfo.setTitle("救援车发车，正在赶往现场");
                    mDisplayInfo.setButtnName("到达事发地");
                    break;

                case "SENDTO":
                    mDisplayInfo.setTitle("作业完成，正在拖往目的地");
                    mDisplayInfo.setButtnName("到达目的地");
                    break;
                default:
                    mDisplayInfo.setTitle("111");
                    mDisplayInfo.setButtnName("222");
                    break;

            }
            mOrder = model.getCurrentOrder();
            mV.initToolbar(mDisplayInfo.title);
            mV.showBackButton(false);
            mV.setBottomButton(mDisplayInfo.buttnName);
            checkIsCalled();
            mV.setOrderCode(mOrderInfo.getTaskCode());
            mV.setOrderInfo(
                    mOrderInfo.getServiceTypeName(),
                    mOrderInfo.getAddressProperty(),
                    (mOrderInfo.carBrand == null ? "" : mOrderInfo.carBrand + " ")
                            + (mOrderInfo.carModel == null ? "" : mOrderInfo.carModel + " ")
                            + mOrderInfo.carNo + " "
                            + mOrderInfo.customerName + " "
                            + mOrderInfo.customerPhone + " -- "
                            + mOrderInfo.dispatchTime);
            if (TextUtils.isEmpty(mOrderInfo.getDistAddress())) {
                mV.setAddress(mOrderInfo.getAddress(), mOrderInfo.getVehiclePointRemark(),"终");
                mV.setDistAddress("", "", "");
            } else {
                mV.setAddress(mOrderInfo.getAddress(), mOrderInfo.getVehiclePointRemark(), "起");
                mV.setDistAddress(mOrderInfo.getDistAddress(), mOrderInfo.getDestinationRemark(),  "终");
            }

            LatLng latLng = getCurrentLoc();

            LatLonPoint point = new LatLonPoint(mOrderInfo.getLat(), mOrderInfo.getLng());
            if (latLng != null) {
                LatLonPoint current = new LatLonPoint(latLng.latitude, latLng.longitude);
                addPoints(current, point);

                MarkerBean marker = new MarkerBean();
                marker.type = MapDrawer.MARKER_INCIDENT;
                marker.lat = mOrderInfo.getLat();
                marker.lng = mOrderInfo.getLng();
                markers.add(marker);
            }

            // A destination latitude of null or 0 means no destination leg is added.
            if (mOrderInfo.getDistLat() != null && 0 != mOrderInfo.getDistLat()) {
                LatLonPoint point2 = new LatLonPoint(mOrderInfo.getDistLat(), mOrderInfo.getDistLng());
                addPoints(point, point2);
                MarkerBean marker2 = new MarkerBean();
                marker2.type = MapDrawer.MARKER_DESTINATION;
                marker2.lat = mOrderInfo.getDistLat();
                marker2.lng = mOrderInfo.getDistLng();
                markers.add(marker2);
            }


        }

        // Route search runs once after all segments are queued. With no points queued, no search
        // is made and nothing is drawn.
        searchRoute();
    }

    @Override
    public LoginInfo queryLogin() {
        return DbManager.getInstance(mContext).queryLoginInfo();
    }

    @Override
    public void checkOfflineMap() {
        AMapLocation aMapLocation = Global.CURRENT_LOC;
        if (aMapLocation == null) {
            Toast.makeText(mContext, "定位失败，无法下载离线地图", Toast.LENGTH_SHORT).show();
        } else {
            // The download listener reports progress by status. According to the toasts, 4 is
            // success, 0 downloading, 1 unzipping, and -1 or 101 failure. Other statuses are
            // ignored.
            amapManager = new OfflineMapManager(mContext, new OfflineMapManager.OfflineMapDownloadListener() {
                @Override
                public void onDownload(int status, int i1, String s) {
                    Log.e("MapP", "i1:" + i1);
                    if (status == 4) {
                        Toast.makeText(mContext, "离线地图下载成功", Toast.LENGTH_SHORT).show();
                        mV.endSimpleLoading();
                    } else if (status == 0) {
                        mV.showSimpleLoading("离线地图下载中 " + i1 + "%");
                    } else if (status == 1) {
                        mV.showSimpleLoading("离线地图解压中 " + i1 + "%");
                    } else if (status == -1 || status == 101) {
                        Toast.makeText(mContext, "离线地图下载失败，请检查网络是否可用", Toast.LENGTH_SHORT).show();
                        mV.endSimpleLoading();
                    }
                }

                @Override
                public void onCheckUpdate(boolean isHave, String s) {
                    if (isHave) {
                        mV.showOfflineMapUpdate("当前城市：" + aMapLocation.getCity() + " ,离线地图包大小约" + mapSize + " M ,是否立即更新？");
                    } else {
                        Toast.makeText(mContext, "当前城市离线地图已是最新", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onRemove(boolean isHave, String s, String s1) {
                    Toast.makeText(mContext, "旧版本离线地图已经删除", Toast.LENGTH_SHORT).show();
                }
            });
            // The city lists can be read only after the offline data has loaded. An already
            // downloaded city is updated; otherwise the user is offered a download of the matching
            // city.
            amapManager.setOnOfflineLoadedListener(() -> {
                Log.e("MapP", "amapManager.getDownloadingCityList().size():" + amapManager.getDownloadingCityList().size());
                Log.e("MapP", "amapManager.getDownloadOfflineMapCityList().size():" + amapManager.getDownloadOfflineMapCityList().size());
                //已下载过当前城市则检查更新
                for (OfflineMapCity city : amapManager.getDownloadOfflineMapCityList()) {
                    Log.e("MapP", "yixiazai" + city.getCity());
                    if (!city.getCode().equals(aMapLocation.getCityCode())) {
                        continue;
                    }
                    try {
                        // The size in bytes is shown in whole megabytes, rounded down. For
                        // example, 52 428 800 bytes gives 50.
                        mapSize = (int) (city.getSize() / 1024 / 1024);
                        amapManager.updateOfflineCityByCode(city.getCode());

                    } catch (AMapException e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, "离线地图更新失败，请检查网络是否可用", Toast.LENGTH_SHORT).show();
                    }
                    // Only the city whose code matches the current location is handled, and the
                    // search stops at the first match.
                    return;
                }
                for (OfflineMapCity city : amapManager.getOfflineMapCityList()) {
                    if (!city.getCode().equals(aMapLocation.getCityCode())) {
                        continue;
                    }
                    mapSize = (int) (city.getSize() / 1024 / 1024);

                    mV.showOfflineMapDownload("当前城市：" + aMapLocation.getCity() + " ,离线地图包大小约" + mapSize + " M ,是否立即下载？");
                    return;
                }
                Toast.makeText(mContext, "当前城市暂不支持离线地图", Toast.LENGTH_SHORT).show();
            });
        }
    }

    @Override
    public void removeOfflineMap() {
        // Removal and download rely on amapManager and CURRENT_LOC, which are set up in
        // checkOfflineMap, so checkOfflineMap has to run first.
        amapManager.remove(Global.CURRENT_LOC.getCity());
    }

    @Override
    public void downloadOfflineMap() {
        try {
            mV.showSimpleLoading("离线地图下载中");
            amapManager.downloadByCityCode(Global.CURRENT_LOC.getCityCode());
        } catch (AMapException e) {
            mV.endSimpleLoading();
            Log.d("MapP", "e:" + e.getErrorMessage());
        }
    }

    @Override
    public void addPoints(LatLonPoint a, LatLonPoint b) {
        startPoints.add(a);
        endPoints.add(b);
    }

    @Override
    public void searchRoute() {
        for (int i = 0; i < startPoints.size(); i++) {
            searchEachRoute(startPoints.get(i), endPoints.get(i), i);
        }
    }

    @Override
    public void searchEachRoute(LatLonPoint startPoint, LatLonPoint endPoint, final int index) {
        RouteSearch.OnRouteSearchListener listener = new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                Log.d("MapP", "i:" + i);
                // Only the result code 1000 is handled. Any other code leaves this segment out of
                // the map, so the completion check below is never met and nothing is drawn.
                if (i == 1000) {
                    if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                        if (driveRouteResult.getPaths() != null) {
                            resultMap.put(index, driveRouteResult);

                            float dist = 0;
                            float time = 0;
                            // Only the first path of the result is summed. Its step distances and
                            // durations add up to the totals shown on the marker and used for the
                            // countdown.
                            for (DriveStep driveStep : driveRouteResult.getPaths().get(0).getSteps()) {
                                dist += driveStep.getDistance();
                                time += driveStep.getDuration();
                            }
                            Log.d("expectTimeSeconds", time + "");
                            // Only the segment that ends at the scene (its marker is MARKER_INCIDENT) sets
                            // the expected time and starts the countdown; the destination segment
                            // does not.
                            if (markers.get(index).type == MapDrawer.MARKER_INCIDENT) {
                                expectTimeSeconds = (int) time;
                            }
                            // The countdown starts only while the current step's button reads
                            // "到达事发地", that is, while the vehicle is heading to the scene.
                            // Recording is enabled at the same moment.
                            if (markers.get(index).type == MapDrawer.MARKER_INCIDENT && mDisplayInfo != null && mDisplayInfo.getButtnName().startsWith("到达事发地")) {
                                startTimeCountDown();
                                Global.CAN_RECORD = true;
                            }

                            // Distance is rounded to one decimal kilometre and time to whole
                            // minutes. For example, 12 345 m and 1 530 s give "12.3 km" and "26
                            // 分钟". The marker at the same index as the route segment receives
                            // these values.
                            markers.get(index).dist = Math.round(dist / 100f) / 10f + " km";
                            markers.get(index).time = Math.round(time / 60f) + " 分钟";
                            Log.d("resultMap", "resultMap:" + resultMap.keySet().size());
                            Log.d("startPoints", "startPoints:" + startPoints.size());
                            // Drawing waits until every segment has answered, because replies
                            // arrive asynchronously and in any order. The map keyed by index
                            // restores the order in which the start points were added before the
                            // results are copied into the list.
                            if (resultMap.keySet().size() == startPoints.size()) {
                                for (int j = 0; j < startPoints.size(); j++) {
                                    results.add(resultMap.get(j));
                                }

                                Log.d("results", "resultsSize:" + results.size());
                                mV.drawRouteLine(results, false);
                                // The marker list is reversed before it is handed to the view, so
                                // the order the view receives is the opposite of the order in
                                // which the markers were added.
                                Collections.reverse(markers);
                                mV.addMarker(markers);
                                mV.showOnMap();
                            }
                        } else {
                            Log.e("MapP", "xxx");
                        }
                    } else {
                        Log.e("MapP", "zzz");
                    }
                }
            }

            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
            }
        };
        // A new RouteSearch is created for each segment, and each one carries its own listener
        // that captures its index. The field keeps only the most recent one.
        routeSearch = new RouteSearch(mContext);
        routeSearch.setRouteSearchListener(listener);
        // This is a driving query from the start point to the end point. Mode 0 is passed with no
        // waypoints, no avoid areas and no avoid road.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(new RouteSearch.FromAndTo(startPoint, endPoint), 0, null, null, "");
        routeSearch.calculateDriveRouteAsyn(query);
    }

    @Override
    public void initMap() {
        mV.getMap().setLocationSource(this);
    }

    @Override
    public LatLng getCurrentLoc() {
        // The current location is read again from the global fix on every call. With no fix, null
        // is returned.
        mCurrentLoc = null;
        if (Global.CURRENT_LOC != null) {
            mCurrentLoc = new LatLng(Global.CURRENT_LOC.getLatitude(), Global.CURRENT_LOC.getLongitude());
        }
        return mCurrentLoc;
    }

    @Override
    public void callServicer() {
        if (newOrder!=null){
            PhoneKit.call(mContext, newOrder.hotline);
        }else {
            PhoneKit.call(mContext, mOrderInfo.hotline);
        }

    }

    @Override
    public void callCustomer() {
        if (newOrder!=null){
            PhoneKit.call(mContext, newOrder.customerPhone);

        }else {
            PhoneKit.call(mContext, mOrderInfo.customerPhone);

            // A contact record is uploaded only while the task is in START. Its result is ignored.
            if ("START".equals(mOrderInfo.getTaskState())) {
                RsaApi.getDefaultService(mContext).uploadContactRecord(new ContactRecordRequest(mOrderInfo.taskId))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<Object>(mContext) {
                            @Override
                            public void doSuccess(Object pages) { }
                            @Override
                            public void doFailure(int errorCode, String errorMsg) { }
                        });
            }
        }
        // Any call marks the customer as called, which checkIsCalled uses to switch from the
        // first-call button to the depart button.
        isCalled = true;
    }

    @Override
    public void acceptOrder() {
        mV.showSimpleLoading("正在接受订单");
        if (Global.VEHICLE_INFO == null) {
            VehicleBean vehicleBean = new VehicleBean();
            LoginInfo loginInfo=queryLogin();
            // The login info is queried three times here; every call reads the stored login record
            // again. The vehicle id is stored as a string and must parse as an integer.
            vehicleBean.vehicleId = Integer.parseInt(queryLogin().getVehicleId());
            vehicleBean.vehicleState = queryLogin().getVehicleState();
            Global.VEHICLE_INFO = vehicleBean;
            Global.TERMINAL_ID = loginInfo.getTerminalId();
        }
        // The user id is sent only when SYS_VERSION is 1, and 0 otherwise. The same rule is used
        // for refuse and task upload.
        RsaApi.getDefaultService(mContext).acceptOrder(new AcceptRequest(Global.SYS_VERSION == 1 ? Global.USER_INFO.userId : 0, newOrder.getTaskId(),Global.VEHICLE_INFO.vehicleId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(mContext) {
                    @Override
                    public void doSuccess(Object pages) {
                        Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT).show();
                        List<NewTaskInfo> infos = model.queryNewTasks();
                        if (infos != null && infos.size() > 0){
                            model.clearNewTaskInfo();
                        }
                        Global.HAVE_NEW_ORDER = false;
                        SpeechManager.getInstance().stopSpeech();
                        updateVehicleState(Global.VEHICLE_INFO.vehicleId,1);
                        mV.endSimpleLoading();
                    }

                    @Override
                    public void doFailure(int errorCode, String errorMsg) {
                        mV.endSimpleLoading();
                        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                        // Error code 4 is treated as final for this new-task prompt. Pending new
                        // tasks are cleared, the alert speech is stopped and the screen closes.
                        // Other failures keep the screen open so the user can retry.
                        if (errorCode == 4) {
                            List<NewTaskInfo> infos = model.queryNewTasks();
                            if (infos != null && infos.size() > 0){
                                model.clearNewTaskInfo();
                            }
                            Global.HAVE_NEW_ORDER = false;
                            SpeechManager.getInstance().stopSpeech();
                            mV.finishActivity();
                        }
                    }
                });
    }

    public void updateVehicleState(Integer vehicleId,Integer state) {
        UpdateVehicleStateRequest request = new UpdateVehicleStateRequest();
        request.vehicleId = vehicleId;
        // The server status is one more than the local state passed in. The local login record
        // keeps the state without the offset, so accept passes 1 and the server receives 2.
        request.status = state + 1;
        model.updateVehicleState(request).subscribe(new BaseObserver<String>(mContext) {
            @Override
            public void doSuccess(String pages) {
                LoginInfo oldLoginInfo = queryLogin();
                oldLoginInfo.setVehicleState(state);
                // The login record is deleted and saved again rather than updated in place, so the
                // stored vehicle state matches what the server accepted.
                DbManager.getInstance(mContext).deleteLoginInfo();
                DbManager.getInstance(mContext).saveLoginInfo(oldLoginInfo);
                mV.finishActivity();
            }

            @Override
            public void doFailure(int errorCode, String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                mV.finishActivity();
            }
        });
    }

    @Override
    public void refuseOrder() {
        mV.showSimpleLoading("正在拒绝订单");
        if (Global.VEHICLE_INFO==null){
            VehicleBean vehicleBean=new VehicleBean();
            LoginInfo loginInfo=queryLogin();
            vehicleBean.vehicleId=Integer.parseInt(queryLogin().getVehicleId());
            vehicleBean.vehicleState=queryLogin().getVehicleState();
            Global.VEHICLE_INFO=vehicleBean;
            Global.TERMINAL_ID=loginInfo.getTerminalId();
        }
        RefuseRequest refuseRequest=new RefuseRequest(Global.SYS_VERSION== 1? Global.USER_INFO.userId : 0,newOrder.getTaskId(),Global.VEHICLE_INFO.vehicleId);
        RsaApi.getDefaultService(mContext).refuseOrder(refuseRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(mContext) {
                    @Override
                    public void doSuccess(Object pages) {
                        SpeechManager.getInstance().stopSpeech();
                        Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT).show();
                        List<NewTaskInfo> infos = model.queryNewTasks();
                        if (infos != null && infos.size() > 0){
                            model.clearNewTaskInfo();
                        }
                        Global.HAVE_NEW_ORDER = false;
                        SpeechManager.getInstance().stopSpeech();
                        mV.endSimpleLoading();
                        mV.finishView();
                    }

                    @Override
                    public void doFailure(int errorCode, String errorMsg) {
                        mV.endSimpleLoading();
                        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                        if (errorCode == 4) {
                            List<NewTaskInfo> infos = model.queryNewTasks();
                            if (infos != null && infos.size() > 0){
                                model.clearNewTaskInfo();
                            }
                            Global.HAVE_NEW_ORDER = false;
                            SpeechManager.getInstance().stopSpeech();
                            mV.finishActivity();
                        }
                    }
                });
    }


    @Override
    public void submit() {
        mV.showSimpleLoading("正在提交");
        //地图界面也补充提交一遍离线数据
        model.uploadOfflineData();
        if (Global.VEHICLE_INFO==null){
            VehicleBean vehicleBean=new VehicleBean();
            LoginInfo loginInfo=DbManager.getInstance(mContext).queryLoginInfo();
            vehicleBean.vehicleId=Integer.parseInt(loginInfo.getVehicleId());
            vehicleBean.vehicleState=loginInfo.getVehicleState();
            Global.VEHICLE_INFO=vehicleBean;
        }
        // Arriving at the destination is sent as a multipart form, while the other steps go
        // through an UpdateTaskRequest. Both paths advance the local task state to NEXT_STATUS
        // only after the server succeeds.
        if ("SENDTO".equals(Global.ORDER_INFO.getTaskState())) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("type", "ARRIVE_DEST")
                    .addFormDataPart("taskId", Global.ORDER_INFO.taskId + "")
                    .addFormDataPart("vehicleId", Global.VEHICLE_INFO.vehicleId + "")
                    .addFormDataPart("nextTaskState", Global.NEXT_STATUS())
                    .addFormDataPart("operateTime", System.currentTimeMillis() + "")
                    .addFormDataPart("offlineMode", "0")
                    .addFormDataPart("flowType", Global.ORDER_INFO.flowType + "");

            if (1 == Global.SYS_VERSION) {
                builder.addFormDataPart("userId", Global.USER_INFO.userId + "");
            }

            // The coordinates are added only when both latitude and longitude are non-zero, so a
            // location fix of 0,0 is never sent.
            if (Global.CURRENT_LOC != null && 0 != Global.CURRENT_LOC.getLatitude() && 0 != Global.CURRENT_LOC.getLongitude()) {
                builder.addFormDataPart("lat", Global.CURRENT_LOC.getLatitude() + "")
                        .addFormDataPart("lng", Global.CURRENT_LOC.getLongitude() + "");
            }

            model.taskUpload(builder.build().parts()).subscribe(new BaseObserver<String>(mV.getContext()) {
                @Override
                public void doSuccess(String pages) {
                    mV.endSimpleLoading();
                    Global.CACHE_PHOTOS.clear();
                    Global.isNetUpState = false;
                    if (!Global.ORDER_INFO.holdon) {
                        MapTrackClient.getInstance(mContext).stopTrack();
                    }
                    if ("SENDTO".equals(Global.ORDER_INFO.taskState)) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Global.ORDER_INFO.setArriveDestTime(sdf.format(new Date()));
                    }

                    List<OffLineState> offLineStates = model.queryOffLineState();
                    if (offLineStates != null && offLineStates.size() > 0) {
                        for (OffLineState offLineState : offLineStates) {
                            if (offLineState.taskId.toString().trim().equals(Global.ORDER_INFO.taskId.toString().trim())) {
                                model.deleteOffLineState(offLineState);
                            }
                        }
                    }
                    Global.ORDER_INFO.setTaskState(Global.NEXT_STATUS());
                    mV.nextPage();
                }

                @Override
                public void doFailure(int errorCode, String errorMsg) {
                    mV.endSimpleLoading();
                    Toast.makeText(mV.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            UpdateTaskRequest request = new UpdateTaskRequest();
            if ("START".equals(Global.ORDER_INFO.getTaskState())) {
                request.type = "START";
            } else {
                request.type = "COMMON";
            }
            request.taskId = Global.ORDER_INFO.getTaskId();
            if (Global.SYS_VERSION == 1) {
                request.userId = Global.USER_INFO.userId;
            }
            request.nextTaskState = Global.NEXT_STATUS();
            request.vehicleId = Global.VEHICLE_INFO.vehicleId;
            request.traceIdAB = 0;
            request.operateTime = System.currentTimeMillis() + "";
            request.offlineMode = 0;
            if (Global.CURRENT_LOC != null) {
                request.lat = Global.CURRENT_LOC.getLatitude();
                request.lng = Global.CURRENT_LOC.getLongitude();
            }

            //出发时需要网络可用且轨迹id已创建
            if ("START".equals(Global.ORDER_INFO.taskState) && !Global.ORDER_INFO.holdon) {
                if (!Global.isNetActive) {
                    Toast.makeText(mContext, "网络无法使用", Toast.LENGTH_SHORT).show();
                    mV.endSimpleLoading();
                    return;
                }
                // While the track id is still 0, the step is refused and track creation is
                // restarted. The user retries after the id arrives.
                if (Global.TRACK_ID == 0) {
                    Toast.makeText(mContext, "轨迹初始化中，请稍后操作", Toast.LENGTH_SHORT).show();
                    if (Global.TRACK_ID == 0 && !Global.ORDER_INFO.holdon) {
                        MapTrackClient.getInstance(mContext).stopTrack();
                        MapTrackClient.getInstance(mContext).creatTrackId();
                    }
                    mV.endSimpleLoading();
                    return;
                }
                // The track id is passed through its string form to fit the integer traceIdAB.
                request.traceIdAB = Integer.parseInt(Global.TRACK_ID + "");
            }

            RsaApi.getDefaultService(mContext).taskUpload(RequestFactory.getInstance().objectToFormData(request))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<String>(mContext) {
                        @Override
                        public void doSuccess(String pages) {
                            Global.CAN_RECORD = false;
                            // ROUTINE_ID is incremented once per successful step upload.
                            Global.ROUTINE_ID++;

                            Global.isNetUpState = false;

                            // The state checked here is still the current one, because it is
                            // advanced to NEXT_STATUS only at the end of this handler. A
                            // successful START begins tracking, and any other step stops it,
                            // unless the order is on holdon.
                            if ("START".equals(Global.ORDER_INFO.taskState)) {
                                if (!Global.ORDER_INFO.holdon) {
                                    MapTrackClient.getInstance(mContext).startTrackId(Global.TRACK_ID);
                                }
                            } else {
                                if (!Global.ORDER_INFO.holdon) {
                                    MapTrackClient.getInstance(mContext).stopTrack();
                                }
                            }

                            if ("GOTO".equals(Global.ORDER_INFO.taskState)) {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Global.ORDER_INFO.setArriveTime(sdf.format(new Date()));
                            }

                            List<OffLineState> offLineStates = model.queryOffLineState();
                            if (offLineStates != null && offLineStates.size() > 0) {
                                for (OffLineState offLineState : offLineStates) {
                                    if (offLineState.taskId.toString().trim().equals(Global.ORDER_INFO.taskId.toString().trim())) {
                                        model.deleteOffLineState(offLineState);
                                    }
                                }
                            }

                            mV.endSimpleLoading();
                            Global.ORDER_INFO.setTaskState(Global.NEXT_STATUS());
                            mV.nextPage();
                        }

                        @Override
                        public void doFailure(int errorCode, String errorMsg) {
                            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                            mV.endSimpleLoading();
                            // Error 999 moves to offline mode only on the second consecutive
                            // failure. The first failure just sets isNetUpState, so the user has
                            // to press again before the step is queued locally.
                            if (999 == errorCode) {
                                if (Global.isNetUpState) {
                                    if (!Global.ORDER_INFO.holdon) {
                                        MapTrackClient.getInstance(mContext).stopTrack();
                                    }
                                    Global.CACHE_PHOTOS.clear();
                                    Global.isNetUpState = false;
                                    OffLineUploadInfo uploadInfo = new OffLineUploadInfo();
                                    if ("START".equals(Global.ORDER_INFO.taskState)) {
                                        uploadInfo.uploadType = "START";
                                        uploadInfo.traceIdAB = Integer.parseInt(Global.TRACK_ID + "");
                                    } else {
                                        uploadInfo.uploadType = "COMMON";
                                    }
                                    uploadInfo.taskId = Global.ORDER_INFO.getTaskId();
                                    if (Global.SYS_VERSION == 1) {
                                        uploadInfo.userId = Global.USER_INFO.userId;
                                    }
                                    uploadInfo.nextTaskState = Global.NEXT_STATUS();
                                    uploadInfo.vehicleId = Global.VEHICLE_INFO.vehicleId;
                                    if (Global.CURRENT_LOC != null) {
                                        uploadInfo.lat = Global.CURRENT_LOC.getLatitude();
                                        uploadInfo.lng = Global.CURRENT_LOC.getLongitude();
                                    }
                                    uploadInfo.operateTime = System.currentTimeMillis() + "";
                                    model.saveOffLineUpload(uploadInfo);
                                    Toast.makeText(mContext, "网络原因，当前进行离线操作", Toast.LENGTH_SHORT).show();
                                    // The task state is advanced before the offline state records
                                    // are rebuilt. As a result, the single OffLineState saved for
                                    // this task holds the new state.
                                    Global.ORDER_INFO.setTaskState(Global.NEXT_STATUS());

                                    List<OffLineState> offLineStates = model.queryOffLineState();
                                    if (offLineStates != null && offLineStates.size() > 0) {
                                        // Any earlier offline state for this task is removed
                                        // first, so at most one entry per task id remains after
                                        // this block. Ids are compared as trimmed strings.
                                        for (OffLineState offLineState : offLineStates) {
                                            if (offLineState.taskId.toString().trim().equals(Global.ORDER_INFO.taskId.toString().trim())) {
                                                model.deleteOffLineState(offLineState);
                                            }
                                        }
                                    }

                                    OffLineState offline = new OffLineState();
                                    offline.taskId = Global.ORDER_INFO.taskId;
                                    offline.taskState = Global.ORDER_INFO.taskState;
                                    model.addOfflineState(offline);

                                    mV.nextPage();
                                } else {
                                    Global.isNetUpState = true;

                                }
                            }
                        }
                    });
        }
    }

    private int expectTimeSeconds = 0;
    private Disposable countDown;

    @Override
    public void startTimeCountDown() {
        long startTimes = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss");
        try {
            startTimes = sdf.parse(mOrderInfo.getAcceptTime()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // If the accept time fails to parse, startTimes stays 0 and the expected arrival label is
        // skipped. The countdown still runs.
        if (startTimes != 0) {
            // The expected arrival is the order's accept time plus the expected route seconds,
            // shown as a clock time. For example, an accept time of 10:00:00 plus 1530 s gives
            // 10:25:30.
            String resultTime = sdf1.format(new Date(startTimes + expectTimeSeconds * 1000));
            mV.setExpectTime("预计到达:" + resultTime);
        }

        // The interval is added to subscriptions so it can be disposed together with the
        // presenter's other subscriptions. A countdown already running is disposed first, so only
        // one interval runs.
        if (countDown != null) {
            countDown.dispose();
        }
        subscriptions.add(countDown = Flowable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // aLong counts the seconds since subscription, starting from 0. While mm is
                    // non-negative the remaining time is shown. Once it goes negative, the overrun
                    // is shown with the overtime flag set.
                    long mm = expectTimeSeconds - aLong;
                    if (mm >= 0) {
                        mV.setCountDownTime("剩余：" + TimeUtil.countTimeToString(mm), false);
                    } else {
                        mV.setCountDownTime("超时：" + TimeUtil.countTimeToString(-mm), true);
                    }

                }));
    }

    /**
     * All route and marker state is cleared before init runs again. Otherwise the new segments
     * would be appended to the old ones.
     */
    @Override
    public void addIndex() {
        followOrdersIndex++;
        startPoints.clear();
        endPoints.clear();
        markers.clear();
        results.clear();
        resultMap.clear();
        mV.clearMap();
        init();
    }

    @Override
    public void minusIndex() {
        followOrdersIndex--;
        startPoints.clear();
        endPoints.clear();
        markers.clear();
        results.clear();
        resultMap.clear();
        mV.clearMap();
        init();
    }

    @Override
    public void queryOrderDetail(int index, String orderId) {
        OrderDetailRequest orderDetailRequest = new OrderDetailRequest();
        orderDetailRequest.orderId = orderId;
        model.queryOrderInfoDetail(orderDetailRequest).subscribe(new BaseObserver<OrderCurrentInfoVO>(mContext) {
            @Override
            public void doSuccess(OrderCurrentInfoVO orderCurrentInfoVO) {
                model.clearCurrentOrder();
                model.removeFlows();
                model.insertOrUpdateCurrentOrder(orderCurrentInfoVO.orderCurrentInfoVO);
                List<FlowSequenceBean> flows = orderCurrentInfoVO.orderCurrentInfoVO.flowSequence;
                model.insertOrUpadateFlows(flows);
                // The switched-to order is written to local storage before navigating. The next
                // screen is the flow entry whose state id equals the order's next state id. If
                // none matches, nothing navigates.
                model.switchCurrentOrder(index);
                Integer nextTaskStatusId = orderCurrentInfoVO.orderCurrentInfoVO.getNextTaskStatusId();

                Log.e("StandbyP", "本地2");
                for (FlowSequenceBean flowSequenceBean : flows) {
                    if (flowSequenceBean.getTaskStateId() == nextTaskStatusId.intValue()) {
                        mV.navigateWithFlag(flowSequenceBean.app, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mV.finishActivity();
                        break;
                    }
                }
            }

            @Override
            public void doFailure(int errorCode, String errorMsg) {
                Toast.makeText(mContext, "切换任务失败，请检查网络", Toast.LENGTH_SHORT).show();
                Log.e("StandbyP", "e" + errorMsg.toString());

                // On failure, the locally stored current flow is opened instead, if one exists.
                FlowSequenceBean f = model.currentFlow();
                if (f != null){
                    Log.e("StandbyP", "本地3");
                    Toast.makeText(mContext, "网络原因，当前进行离线操作", Toast.LENGTH_SHORT).show();
                    mV.navigateWithFlag(f.app, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mV.finishActivity();
                }

            }
        });
    }

    @Override
    public void checkHoldon() {
        if (newOrder==null){
            if (!isFollowTasksMode) {
                // The holdon button is shown only for a current order that allows holdon and has
                // follow tasks, and only outside follow-task mode.
                mV.showHoldonButton(mDisplayInfo.canHoldon && model.getFollowTasks().size() != 0);
            }
        }

    }

    @Override
    public void checkIsCalled() {
        // This applies only on the depart step. Until the customer has been called, the first-call
        // button replaces the normal one.
        if (mDisplayInfo != null && mDisplayInfo.buttnName.startsWith("出发")) {
            if (isCalled) {
                mV.setFirstCallButton(false);
                mV.setBottomButton(mDisplayInfo.buttnName);
            } else {
                mV.setFirstCallButton(true);
            }
        }
    }

    @Override
    public DisplayInfo getDisplayInfo() {
        return mDisplayInfo;
    }

    String photoPath = "";

    @Override
    public void addPhoto(String path) {
        photoPath = path;
    }

    @Override
    public String getPhoto() {
        return photoPath;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                Log.e("MapP", "定位成功");
                // mListener is set in activate and cleared in deactivate. This callback forwards
                // the fix to the map layer.
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                mCurrentLoc = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()); // 定位
            } else {
                Log.e("MapActivity", aMapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(mContext);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置为高精度定位模式
            // A single fix is requested, taking the most recent result. The client is created only
            // once until deactivate releases it.
            mLocationOption.setOnceLocation(true);
            mLocationOption.setOnceLocationLatest(true);
            mlocationClient.setLocationOption(mLocationOption);// 设置定位参数
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            // The client is destroyed and set to null, so the next activate builds a new one.
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }


}
