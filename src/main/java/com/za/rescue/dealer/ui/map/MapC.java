/*
 * Declares the map screen's contract as three nested interfaces. P exposes actions and state:
 * order acceptance and refusal, route search, photos, the countdown and offline maps. M exposes
 * request methods that return Observables of BaseResponse, plus lookups keyed by a task index. V
 * exposes what the screen can draw on the map or show as text, buttons and dialogs. Each one
 * extends its own base interface.
 */
package com.za.rescue.dealer.ui.map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DriveRouteResult;
import com.za.rescue.dealer.base.IM;
import com.za.rescue.dealer.base.IP;
import com.za.rescue.dealer.base.IV;
import com.za.rescue.dealer.net.BaseResponse;
import com.za.rescue.dealer.ui.login.LoginInfo;
import com.za.rescue.dealer.ui.map.bean.MarkerBean;
import com.za.rescue.dealer.ui.standby.bean.DisplayInfo;
import com.za.rescue.dealer.ui.standby.bean.OrderCurrentInfoVO;
import com.za.rescue.dealer.ui.standby.bean.OrderDetailRequest;
import com.za.rescue.dealer.ui.standby.bean.UpdateVehicleStateRequest;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

public interface MapC {

    /**
     * Besides one-off actions, holds a current task index that addIndex and minusIndex move, and
     * current display and location state read through getDisplayInfo and getCurrentLoc.
     */
    interface P extends IP {

        void init();

        LoginInfo queryLogin();

        void initMap();

        void checkHoldon();

        void checkIsCalled();

        @Override
        void saveOil(Integer vehicleId, String oilFee, String oilMass, String oilMilage);

        void checkOfflineMap();

        void removeOfflineMap();

        void startTimeCountDown();

        /**
         * Unlike searchRoute, takes both endpoints and an index explicitly instead of relying on
         * points added through addPoints.
         */
        void searchEachRoute(LatLonPoint startLatLng, LatLonPoint endLatLng, int index);

        String getPhoto();

        void addPhoto(String photo);

        void addIndex();

        void minusIndex();

        DisplayInfo getDisplayInfo();

        LatLng getCurrentLoc();

        void addPoints(LatLonPoint startLatLng, LatLonPoint endLatLng);

        void searchRoute();

        /**
         * Takes a task index together with the order id, so a detail request is tied to a position
         * in the task list.
         */
        void queryOrderDetail(int index, String orderId);

        void submit();

        void callServicer();

        void callCustomer();

        void refuseOrder();

        void acceptOrder();

        void downloadOfflineMap();
    }

    /**
     * Request methods return RxJava Observables, so callers subscribe for the result instead of
     * blocking. taskUpload sends multipart parts that the caller has already built.
     */
    interface M extends IM {

        Observable<BaseResponse<String>> taskUpload(List<MultipartBody.Part> params);

        Observable<BaseResponse<String>> updateVehicleState(UpdateVehicleStateRequest body);

        Observable<BaseResponse<OrderCurrentInfoVO>> queryOrderInfoDetail(OrderDetailRequest body);

        /**
         * Unlike the request methods, these two are synchronous and are keyed by the index of the
         * current task.
         */
        String getFollowTaskId(int currentIndex);

        void switchCurrentOrder(int currentIndex);

    }

    /**
     * Drawing goes through the AMap returned by getMap; the other methods set text, toggle buttons
     * or open dialogs.
     */
    interface V extends IV {
        void initToolbar(String title);

        void setOrderInfo(String serviceType, String addressProperty, String orderDesc);

        void setOrderCode(String orderCode);

        void setExpectTime(String expectTime);

        void setAddress(String address, String remark, String marker);

        void setDistAddress(String address, String remark, String marker);

        void setCurrentTaskIndex(int currentIndex, int taskNumInt);

        /**
         * isTimeEnd reports that the countdown has run out, alongside text that the caller has
         * already formatted.
         */
        void setCountDownTime(String countDownString, boolean isTimeEnd);

        void checkLocationPermission();

        void clearMap();

        AMap getMap();

        void drawLocationBlueDot();

        void setBottomButton(String name);

        /**
         * showTraffic textures each route by its traffic status; false draws every route plainly.
         */
        void drawRouteLine(List<DriveRouteResult> result, boolean showTraffic);

        void nextPage();

        void drawPolyline(List<LatLng> points);

        void setFollowTasksMode();

        void showOfflineMapUpdate(String message);

        void showOfflineMapDownload(String message);

        void addMarker(List<MarkerBean> markerList);

        void closeSheet(boolean b);

        void showOnMap();

        void finishView();

        void showConfirmRefuseDialog();

        void showConfirmAcceptDialog();

        void showCallSelectDialog();

        void hideTopRightMenu();

        void hideMeButton();

        void showAcceptButton();

        void showHoldonButton(boolean flag);

        void setFirstCallButton(boolean flag);

        void setHoldonMode(boolean flag);

        void showBackButton(boolean flag);
    }
}
