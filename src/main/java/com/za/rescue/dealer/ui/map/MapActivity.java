/*
 * Map screen for one rescue order. init prepares the MapView and a MapDrawer, asks for location
 * permission and lets MapP set up the map, start work and check the hold state. MapP then drives
 * the page through MapC.V: it fills the order texts and the countdown, switches the bottom
 * buttons, and feeds routes and markers to the drawer. Routes are drawn in two phases:
 * drawRouteLine adds and counts one overlay per usable route, and showOnMap shows them only if
 * that count is above zero. Header and button clicks go to the presenter or open other pages by
 * route.
 */
package com.za.rescue.dealer.ui.map;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DriveRouteResult;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.base.BaseActivity;
import com.za.rescue.dealer.ui.map.bean.MarkerBean;

import java.util.List;

/**
 * 地图页: a pushed new task to accept or refuse ("order" extra), or the current order's START,
 * GOTO or SENDTO step. Views are bound by the committed MapActivity_ViewBinding, which routes all
 * its clicks to onViewClicked.
 */
@Route(path = "/page/map")
public class MapActivity extends BaseActivity<MapP> implements MapC.V {

    MapView map;
    RelativeLayout rlBottom;
    LinearLayout llTimeUsed;
    Button btRefuse;
    Button btAccept;
    Button btSubmit;
    TextView tvTimeExpect;
    TextView tvOrderCode;
    TextView tvTimeRest;
    TextView tvRescueType;
    TextView tvDestinationType;
    TextView tvOrderDesc;
    TextView tvStep1Marker;
    TextView tvStep1Address;
    TextView tvStep1Desc;
    TextView tvStep2Marker;
    TextView tvStep2Address;
    TextView tvStep2Desc;
    RelativeLayout rlBottomTypeNew;
    LinearLayout llBottomButton;
    LinearLayout llBottomNavigation;
    ImageView ivLeft;
    ImageView ivRight;
    TextView tvFollowLabel;
    View lineConnect;
    ImageView ivHeadLeft;
    TextView tvHeadLeftLabel;
    LinearLayout llHeadRight;
    LinearLayout llHeadLeft;
    TextView tvTitle;
    ImageView ivTraffic;
    LinearLayout llSubmit;
    Button btHoldon;
    Button btStart;
    ImageView ivHeadRight;
    TextView tvHeadRightLabel;
    ImageView ivLocation;
    ImageView ivDownload;
    ImageView ivShortLine;
    ImageView ivCircle;

    /**
     * Kept from onCreate until init passes it to the MapView. It is null on a fresh start.
     */
    private Bundle mSavedState;
    private MapDrawer mDrawer;
    /**
     * Counts the routes added since the last clearMap. Its only use is to let showOnMap skip
     * drawing when every route result was null or had no path.
     */
    private int mRouteCount = 0;
    /**
     * Starts off. The traffic icon is shown at half alpha while the traffic layer is off.
     */
    private boolean mShowTraffic = false;
    /**
     * Tracks whether the order sheet is folded, so that a tap on the bottom bar can flip it.
     */
    private boolean mSheetClosed = false;

    @Override
    public void setP() {
        mP = new MapP(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The MapView needs the saved state in init(), which runs inside super.onCreate.
        mSavedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        // The MapView gets its saved state before getMap is used below. It is also needed for
        // MapDrawer, which is built on that map.
        map.onCreate(mSavedState);
        mDrawer = new MapDrawer(getMap(), this);
        // requestPermissions returns at once, so the steps below run before the user has answered.
        checkLocationPermission();
        mP.initMap();
        drawLocationBlueDot();
        mP.init();
        mP.checkHoldon();
    }

    @Override
    public void initToolbar(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void setOrderInfo(String serviceType, String addressProperty, String orderDesc) {
        // 服务类型, 事发地属性, 车辆与客户信息
        tvRescueType.setText(serviceType);
        tvDestinationType.setText(addressProperty);
        tvOrderDesc.setText(orderDesc);
    }

    @Override
    public void setOrderCode(String orderCode) {
        tvOrderCode.setText("任务编号：" + orderCode);
    }

    @Override
    public void setExpectTime(String expectTime) {
        // Both time setters make the time row visible, so it appears once either an expected time
        // or a countdown arrives.
        llTimeUsed.setVisibility(View.VISIBLE);
        tvTimeExpect.setText(expectTime);
    }

    /**
     * The presenter passes the address, its remark and the marker text ("起" or "终").
     */
    @Override
    public void setAddress(String address, String remark, String marker) {
        tvStep1Address.setText(address);
        tvStep1Desc.setText(remark);
        tvStep1Marker.setText(marker);
    }

    /**
     * Empty texts mean the order has no destination, so the second row is hidden.
     */
    @Override
    public void setDistAddress(String address, String remark, String marker) {
        // The row is hidden only when both the address and the marker are empty. For example, an
        // empty address with marker "终" still shows the row.
        int visibility = TextUtils.isEmpty(address) && TextUtils.isEmpty(marker) ? View.GONE : View.VISIBLE;
        lineConnect.setVisibility(visibility);
        ((View) tvStep2Marker.getParent()).setVisibility(visibility);
        tvStep2Address.setText(address);
        tvStep2Desc.setText(remark);
        tvStep2Marker.setText(marker);
    }

    @Override
    public void setCurrentTaskIndex(int currentIndex, int taskNumInt) {
    }

    @Override
    public void setCountDownTime(String countDownString, boolean isTimeEnd) {
        llTimeUsed.setVisibility(View.VISIBLE);
        tvTimeRest.setText(countDownString);
        // The countdown turns red once isTimeEnd reports the time has run out, and is green before
        // that.
        tvTimeRest.setTextColor(ContextCompat.getColor(this, isTimeEnd ? R.color.red : R.color.green));
    }

    @Override
    public void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    @Override
    public void clearMap() {
        mDrawer.clear();
        // Reset together with the overlays, so that showOnMap never draws routes that were already
        // cleared.
        mRouteCount = 0;
    }

    @Override
    public AMap getMap() {
        return map.getMap();
    }

    /**
     * Shows the location layer fed by the presenter's LocationSource, without moving the camera.
     */
    @Override
    public void drawLocationBlueDot() {
        MyLocationStyle style = new MyLocationStyle();
        style.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        getMap().setMyLocationStyle(style);
        getMap().setMyLocationEnabled(true);
    }

    @Override
    public void setBottomButton(String name) {
        btSubmit.setText(name);
        // The step-button row and the accept/refuse row are never shown together. showAcceptButton
        // does the reverse switch.
        llBottomButton.setVisibility(View.VISIBLE);
        rlBottomTypeNew.setVisibility(View.GONE);
    }

    /**
     * The flag is passed as "show traffic": each route is textured by its traffic status or
     * plainly. Nothing is drawn on screen until showOnMap.
     */
    @Override
    public void drawRouteLine(List<DriveRouteResult> result, boolean showTraffic) {
        for (DriveRouteResult route : result) {
            // A route with no path cannot be drawn. It is skipped and not counted, so one bad
            // result does not stop the rest.
            if (route == null || route.getPaths() == null || route.getPaths().isEmpty()) {
                continue;
            }
            mDrawer.initOptions()
                    .addStartPoint(toLatLng(route.getStartPos()))
                    .addLinesToOptions(route.getPaths().get(0))
                    .showTrafficInfo(showTraffic)
                    .addEndPoint(toLatLng(route.getTargetPos()))
                    .addToMap();
            // Only routes that were handed to the drawer are counted.
            mRouteCount++;
        }
    }

    private LatLng toLatLng(LatLonPoint point) {
        // Converts the route search's LatLonPoint into the map's LatLng. Latitude comes first in
        // both.
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    @Override
    public void nextPage() {
        // The next page is chosen from the current task state in Global.ORDER_INFO. This page then
        // closes, so it does not stay beneath the new one.
        navigate(Global.GET_ROUTER(Global.ORDER_INFO.getTaskState()));
        finishActivity();
    }

    @Override
    public void drawPolyline(List<LatLng> points) {
    }

    @Override
    public void setFollowTasksMode() {
    }

    @Override
    public void showOfflineMapUpdate(String message) {
        // Update downloads the map again, Delete removes the stored map, and Cancel only closes
        // the dialog.
        new AlertDialog.Builder(this)
                .setTitle("离线地图")
                .setMessage(message)
                .setPositiveButton("更新", (dialog, which) -> mP.downloadOfflineMap())
                .setNeutralButton("删除", (dialog, which) -> mP.removeOfflineMap())
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void showOfflineMapDownload(String message) {
        new AlertDialog.Builder(this)
                .setTitle("离线地图")
                .setMessage(message)
                .setPositiveButton("下载", (dialog, which) -> mP.downloadOfflineMap())
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void addMarker(List<MarkerBean> markerList) {
        for (MarkerBean marker : markerList) {
            // Each MarkerBean supplies the marker type, its position, and the distance and time
            // texts shown with it.
            mDrawer.addMarkers(marker.type, new LatLng(marker.lat, marker.lng), marker.dist, marker.time);
        }
    }

    /**
     * Closing folds the order details away, leaving the task code and the buttons.
     */
    @Override
    public void closeSheet(boolean b) {
        mSheetClosed = b;
        // ll_sheet is looked up on every call because it is not one of the bound fields.
        findViewById(R.id.ll_sheet).setVisibility(b ? View.GONE : View.VISIBLE);
    }

    /**
     * Draws the routes collected by drawRouteLine and fits the camera to them.
     */
    @Override
    public void showOnMap() {
        if (mRouteCount > 0) {
            mDrawer.show();
        }
    }

    @Override
    public void finishView() {
        finishActivity();
    }

    @Override
    public void showConfirmRefuseDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定拒绝该任务吗？")
                .setPositiveButton("确定", (dialog, which) -> mP.refuseOrder())
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void showConfirmAcceptDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定接受该任务吗？")
                .setPositiveButton("确定", (dialog, which) -> mP.acceptOrder())
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void showCallSelectDialog() {
    }

    @Override
    public void hideTopRightMenu() {
        // INVISIBLE keeps the header's space, so the title does not shift when a side is hidden.
        llHeadRight.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideMeButton() {
        llHeadLeft.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showAcceptButton() {
        rlBottomTypeNew.setVisibility(View.VISIBLE);
        llBottomButton.setVisibility(View.GONE);
    }

    @Override
    public void showHoldonButton(boolean flag) {
        btHoldon.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * Until the customer has been called, the call button stands in for the step button.
     */
    @Override
    public void setFirstCallButton(boolean flag) {
        // Exactly one of the call button and the step button is visible at any time.
        btStart.setVisibility(flag ? View.VISIBLE : View.GONE);
        btSubmit.setVisibility(flag ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setHoldonMode(boolean flag) {
    }

    /**
     * The left header either goes back (true) or home to the standby page (false).
     */
    @Override
    public void showBackButton(boolean flag) {
        ivHeadLeft.setImageResource(flag ? R.mipmap.ic_back : R.mipmap.ic_home);
        tvHeadLeftLabel.setText(flag ? "返回" : "回到主页");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_bottom:
                // Tapping the bottom bar flips the sheet between folded and open.
                closeSheet(!mSheetClosed);
                break;
            case R.id.bt_refuse:
                showConfirmRefuseDialog();
                break;
            case R.id.bt_accept:
                showConfirmAcceptDialog();
                break;
            case R.id.bt_submit:
                mP.submit();
                break;
            case R.id.ll_head_left://返回主页
                // Goes to the standby page the same way the back key does, then closes this page.
                navigate("/page/Standby");
                finishActivity();
                break;
            case R.id.ll_head_right://服务详情
                Bundle bundle = new Bundle();
                // The whole current order is passed to the detail page as a fastjson string under
                // "order_detail".
                bundle.putString("order_detail", JSON.toJSONString(Global.ORDER_INFO));
                navigateWithBundle("/page/order_detail", bundle);
                break;
            case R.id.iv_traffic:
                mShowTraffic = !mShowTraffic;
                // The icon is fully opaque while traffic is on. The presenter receives the new
                // value.
                ivTraffic.setAlpha(mShowTraffic ? 1f : 0.5f);
                mP.setShowTraffic(mShowTraffic);
                break;
            case R.id.bt_start:
            case R.id.iv_call_customer:
                // Both the start button and the customer call icon place the call, then ask the
                // presenter to check whether a call was made.
                mP.callCustomer();
                mP.checkIsCalled();
                break;
            case R.id.iv_call_server:
                mP.callServicer();
                break;
            case R.id.iv_location:
                LatLng loc = mP.getCurrentLoc();
                // With no location fix yet, a toast is shown instead of moving the camera.
                // Otherwise the camera centres on the position at zoom level 15.
                if (loc == null) {
                    Toast.makeText(this, "暂未获取到定位", Toast.LENGTH_SHORT).show();
                } else {
                    getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(loc, 15));
                }
                break;
            case R.id.iv_download:
                mP.checkOfflineMap();
                break;
        }
    }

    /**
     * Back goes to the standby page.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        navigate("/page/Standby");
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView is driven by this page's lifecycle: resume, pause, save and destroy are each
        // passed on to it.
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the map's state into the bundle that later comes back through onCreate and
        // mSavedState.
        map.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The presenter is deactivated before the map it feeds is destroyed. super.onDestroy then
        // unsubscribes the presenter and unregisters the page.
        mP.deactivate();
        map.onDestroy();
        super.onDestroy();
    }
}
