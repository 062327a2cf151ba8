/*
 * Builds route lines on an AMap map from driving paths, with a texture per point chosen by traffic
 * status, then draws them and fits the camera around them. A route is built in order: initOptions,
 * addStartPoint, addLinesToOptions to collect traffic segments, showTrafficInfo to turn them into
 * points, texture indices and textures, addEndPoint, then addToMap to store the finished options.
 * The per-route lists are shared scratch space reset by initOptions, while finished options pile
 * up in mOptionList until show draws them all and calls calculateBounds. clear empties everything,
 * and addMarkers places labelled markers independently of the route lists.
 */
package com.za.rescue.dealer.ui.map;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;
import com.za.rescue.dealer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapDrawer {

    /**
     * Marker type codes switched on in addMarkers; any other value adds no icon marker but still
     * adds the label marker.
     */
    public final static int MARKER_INCIDENT = 0;
    public final static int MARKER_DESTINATION = 1;

    private AMap aMap;
    private LatLng mStartPoint;
    private LatLng mEndPoint;
    private Context mContext;

    private PolylineOptions mOptions;
    /**
     * Finished routes gather here across initOptions calls and only clear empties it; its size
     * sets the next route's transparency.
     */
    private List<PolylineOptions> mOptionList = new ArrayList<PolylineOptions>();
    /**
     * Every polyline added by show stays here until clear, so calculateBounds fits the camera over
     * routes from earlier show calls too.
     */
    private List<Polyline> allPolylines = new ArrayList<Polyline>();
    /**
     * Per-route scratch lists reset by initOptions; showTrafficInfo adds one entry to allPoints,
     * allIndex and allBitmapDes for each traffic point.
     */
    private List<TMC> allTmcs = new ArrayList<TMC>();
    private List<LatLng> allPoints = new ArrayList<LatLng>();
    private List<Integer> allIndex = new ArrayList<Integer>();
    private List<BitmapDescriptor> allBitmapDes = new ArrayList<BitmapDescriptor>();
    private float width = 22.0f;

    private BitmapDescriptor defaultRoute = null;
    private BitmapDescriptor unknownTraffic = null;
    private BitmapDescriptor smoothTraffic = null;
    private BitmapDescriptor slowTraffic = null;
    private BitmapDescriptor jamTraffic = null;
    private BitmapDescriptor veryJamTraffic = null;


    /**
     * Loads all six textures up front so the lookup methods only pick among ready descriptors.
     */
    public MapDrawer(AMap aMap, Context context) {
        this.aMap = aMap;
        this.mContext = context;
        initBitmapDescriptor();
    }


    //重置地图
    //主要是清除上一版本Overlay
    public void clear() {
        mOptionList.clear();
        aMap.clear();
        // With mOptions null, addToMap throws a NullPointerException until initOptions is called
        // again.
        mOptions = null;

        allPolylines.clear();
        allPoints.clear();
        allIndex.clear();
        allBitmapDes.clear();
        allTmcs.clear();
    }

    //初始化路线信息
    public MapDrawer initOptions() {

        allPoints.clear();
        allIndex.clear();
        allBitmapDes.clear();
        allTmcs.clear();

        mOptions = new PolylineOptions();
        mOptions.width(width);
        mOptions.setUseTexture(true);
        // Each stored route lowers the next one's value: the first route gets 1.0, the second 0.8,
        // the third 0.6, and a sixth would get 0.
        mOptions.transparency(1 - 0.2f * mOptionList.size());
        return this;
    }

    //添加起点mStartPoint
    public MapDrawer addStartPoint(LatLng start) {
        allPoints.add(start);
        return this;
    }

    //添加终点mEndPoint
    public MapDrawer addEndPoint(LatLng end) {
        allPoints.add(end);
        return this;
    }

    //收集路线各段的路况信息
    public MapDrawer addLinesToOptions(DrivePath drivePath) {
        // Only gathers the TMC segments of each step in step order; no points are added until
        // showTrafficInfo turns them into coordinates.
        List<DriveStep> steps = drivePath.getSteps();
        for (DriveStep step : steps) {
            List<TMC> tmCs = step.getTMCs();
            allTmcs.addAll(tmCs);
        }
        return this;
    }

    public MapDrawer addToMap() {
        Log.e("MapDrawer","allPoints.size():"+allPoints.size());
        // Requires a prior initOptions call, since mOptions is null after construction and after
        // clear.
        mOptions.addAll(allPoints);
        mOptions.setCustomTextureIndex(allIndex);
        mOptions.setCustomTextureList(allBitmapDes);
        mOptionList.add(mOptions);
        return this;
    }

    public void show() {
        // Reverses mOptionList in place so the first-built route is added last; calling show twice
        // without clear flips the order back and adds every polyline again.
        Collections.reverse(mOptionList);                //list=最后路线到当前路线
        for (PolylineOptions polylineOptions : mOptionList) {
            Polyline polyline = aMap.addPolyline(polylineOptions);
            allPolylines.add(polyline);
        }
        Log.e("MapDrawer","allPolylines.size():"+allPolylines.size());
        calculateBounds();
    }

    //控制地图,包装route
    private void calculateBounds() {

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Polyline polyline : allPolylines) {
            List<LatLng> points = polyline.getPoints();
            for (LatLng point : points) {
                builder.include(point);
            }
        }
        LatLngBounds bounds = builder.build();
       //裕量220
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 220));
    }

    public MapDrawer showTrafficInfo(boolean isShow) {

        // The counter starts at 0 on each call and gives one index per appended traffic point, so
        // the first traffic point gets index 0.
        int textIndex = 0;
        for (TMC tLine : allTmcs) {
            List<LatLonPoint> polyline = tLine.getPolyline();
            for (LatLonPoint latLonPoint : polyline) {
                allPoints.add(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                //allIndex里面的值要与实际点的下标对应
                allIndex.add(textIndex++);
                // With isShow false, every point gets the default route texture whatever its
                // status.
                if (isShow)
                    allBitmapDes.add(getTrafficBitmapDescriptor(tLine.getStatus()));
                else
                    allBitmapDes.add(getDefaultBitmapDescriptor(1));
            }
        }
        return this;
    }

    private void initBitmapDescriptor() {
        defaultRoute = BitmapDescriptorFactory.fromResource(R.mipmap.ic_route_color_6);
        smoothTraffic = BitmapDescriptorFactory.fromResource(R.mipmap.ic_route_color_4);
        unknownTraffic = BitmapDescriptorFactory.fromResource(R.mipmap.ic_route_color_0);
        slowTraffic = BitmapDescriptorFactory.fromResource(R.mipmap.ic_route_color_3);
        jamTraffic = BitmapDescriptorFactory.fromResource(R.mipmap.ic_route_color_2);
        veryJamTraffic = BitmapDescriptorFactory.fromResource(R.mipmap.ic_route_color_9);
    }

    /**
     * Matches the four exact status strings; any other text falls back to defaultRoute, and a null
     * status throws because equals is called on it.
     */
    private BitmapDescriptor getTrafficBitmapDescriptor(final String status) {
        BitmapDescriptor bitmapDescriptor = null;
        if (status.equals("畅通"))
            bitmapDescriptor = smoothTraffic;
        else if (status.equals("缓行"))
            bitmapDescriptor = slowTraffic;
        else if (status.equals("拥堵"))
            bitmapDescriptor = jamTraffic;
        else if (status.equals("严重拥堵"))
            bitmapDescriptor = veryJamTraffic;
        else
            bitmapDescriptor = defaultRoute;
        return bitmapDescriptor;
    }

    /**
     * Numbers 1 to 3 pick the default, smooth and slow textures, and anything else picks
     * unknownTraffic; showTrafficInfo always passes 1.
     */
    private BitmapDescriptor getDefaultBitmapDescriptor(final int num) {
        BitmapDescriptor bitmapDescriptor;
        switch (num) {
            case 1:
                bitmapDescriptor = defaultRoute;
                break;
            case 2:
                bitmapDescriptor = smoothTraffic;
                break;
            case 3:
                bitmapDescriptor = slowTraffic;
                break;
            default:
                bitmapDescriptor = unknownTraffic;
                break;
        }
        return bitmapDescriptor;
    }

    //根据交通状况返回路线颜色
    private int getcolor(final String status) {
        int colorVal;

        if (status.equals("畅通"))
            colorVal = Color.GREEN;
        else if (status.equals("缓行"))
            colorVal = Color.YELLOW;
        else if (status.equals("拥堵"))
            colorVal = Color.RED;
        else if (status.equals("严重拥堵"))
            colorVal = Color.parseColor("#990033");
        else
            colorVal = Color.parseColor("#537edc");
        return colorVal;
    }

    /**
     * Case 1 reads a colour resource through mContext, so the context must still be usable;
     * unmatched numbers give red.
     */
    private int getDefaultColor(final int num) {
        int colorVal;
        switch (num) {
            case 1:
                colorVal = ContextCompat.getColor(mContext, R.color.dodgerblue);
                break;
            case 2:
                colorVal = Color.GREEN;
                break;
            case 3:
                colorVal = Color.YELLOW;
                break;
            default:
                colorVal = Color.RED;
                break;
        }
        return colorVal;
    }

    /**
     * Each call adds up to two markers at latLng: the type's icon marker, then a marker rendered
     * from the info-window layout with the label, distance and time.
     */
    public void addMarkers(int markerType, LatLng latLng, String dist, String time) {
        // Inflated with no parent because it is only turned into a bitmap by fromView, never
        // attached to a view tree.
        View view = View.inflate(mContext, R.layout.map_infowindow, null);

        TextView tv_lable = (TextView) view.findViewById(R.id.tv_label);
        TextView tv_dist = (TextView) view.findViewById(R.id.tv_dist);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);

        switch (markerType) {
            case MapDrawer.MARKER_INCIDENT:
                Log.e("marker", "事发地marker");
                aMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_incident_place)));
                tv_lable.setText("事发地");
                tv_dist.setText(dist);
                tv_time.setText(time);
                break;
            case MapDrawer.MARKER_DESTINATION:
                aMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_destination)));
                tv_lable.setText("目的地");
                tv_dist.setText(dist);
                tv_time.setText(time);
                break;
        }
        MarkerOptions markerOption = new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromView(view));

        // An anchor y of 2.2 puts the anchor point 1.2 view heights below the bottom of the label
        // view, so the label draws above the icon at the same position.
        markerOption.anchor(.5f, 2.2f);
        aMap.addMarker(markerOption);
    }
}
