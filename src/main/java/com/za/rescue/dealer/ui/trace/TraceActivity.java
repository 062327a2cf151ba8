/*
 * Shows a task's recorded routes on an AMap map. init takes up to two track ids from the intent
 * extras and asks MapTrackClient for each track's points. Each track with points is drawn as a
 * coloured polyline, and its points are also gathered into one list. The camera is then fitted to
 * that list, or a toast appears if it is empty. The activity's lifecycle callbacks are passed on
 * to the MapView, which it requires.
 */
package com.za.rescue.dealer.ui.trace;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolylineOptions;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.base.BaseActivity;
import com.za.rescue.dealer.utils.MapTrackClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Decribe: 行驶轨迹. Draws the points that AMap's track service keeps for a task's two tracks (traceIdAB: to the
 * scene, traceIdBC: to the destination) as polylines.
 */
@Route(path = "/page/trace")
public class TraceActivity extends BaseActivity {

    @BindView(R.id.map)
    MapView map;

    private Bundle mSavedState;

    @Override
    public void setP() {

    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_trace;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The MapView needs the saved state in init(), which runs inside super.onCreate.
        mSavedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        // The MapView must be created before drawTrace calls getMap() to add polylines.
        map.onCreate(mSavedState);
        Bundle extras = getIntentExtra();
        List<LatLng> all = new ArrayList<>();
        // Without extras neither track is drawn, so the list stays empty and the toast below is
        // shown.
        if (extras != null) {
            drawTrace(extras.getString("traceIdAB"), ContextCompat.getColor(this, R.color.dodgerblue), all);
            drawTrace(extras.getString("traceIdBC"), ContextCompat.getColor(this, R.color.green), all);
        }
        // Empty when both ids fail to parse or the service returns no points for either; the
        // camera then keeps its default view.
        if (all.isEmpty()) {
            Toast.makeText(this, "暂无轨迹记录", Toast.LENGTH_SHORT).show();
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : all) {
            builder.include(point);
        }
        // The bounds cover every point of both tracks, with 100 px of padding, so both routes fit
        // on screen together.
        map.getMap().moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }

    /**
     * The ids come as text and may be "null" or empty when the task has no such track.
     */
    private void drawTrace(String traceId, int color, List<LatLng> all) {
        long id;
        try {
            // Long.parseLong throws NumberFormatException for null as well as for "null" or "", so
            // a missing extra skips that track the same way.
            id = Long.parseLong(traceId);
        } catch (NumberFormatException e) {
            return;
        }
        List<LatLng> points = MapTrackClient.getInstance(this).queryTrack(id);
        // Points are added to the shared list only when there are some, so a track with no points
        // adds nothing to the camera bounds.
        if (!points.isEmpty()) {
            map.getMap().addPolyline(new PolylineOptions().addAll(points).width(12).color(color));
            all.addAll(points);
        }
    }

    @OnClick(R.id.ll_head_left)
    public void onViewClicked() {
        finishActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        map.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The MapView is destroyed before the base activity finishes its own teardown.
        map.onDestroy();
        super.onDestroy();
    }
}
