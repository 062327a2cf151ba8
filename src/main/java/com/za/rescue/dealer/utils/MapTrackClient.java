package com.za.rescue.dealer.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.track.AMapTrackClient;
import com.za.rescue.dealer.app.Global;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹管理类: terminal and track ids from AMap's track service (in Global.TERMINAL_ID and
 * Global.TRACK_ID, the track id also in the "traceId" setting); each location fix from LBSManager
 * is reported to the running track, and a track's points are queried from the service.
 */
public class MapTrackClient {

    private static MapTrackClient instance;
    private Context mContext;
    private AMapTrackClient mClient;
    private OnCreateTerminalSuccess onCreateTerminalSuccess;
    // 正在记录的轨迹ID，0 表示未记录
    private long mRecordingId = 0;

    public interface OnCreateTerminalSuccess {
        void onSuccess(long tid);
    }

    private MapTrackClient(Context context) {
        // The application context is kept because the singleton outlives any activity passed in.
        mContext = context.getApplicationContext();
        mClient = new AMapTrackClient(mContext);
    }

    /**
     * synchronized so concurrent first calls create only one client.
     */
    public static synchronized MapTrackClient getInstance(Context context) {
        if (instance == null) {
            instance = new MapTrackClient(context);
        }
        return instance;
    }

    public void setOnCreateTerminalSuccess(OnCreateTerminalSuccess onCreateTerminalSuccess) {
        this.onCreateTerminalSuccess = onCreateTerminalSuccess;
    }

    /**
     * 创建(或查询)终端: the terminal is named after the vehicle; its id becomes TERMINAL_ID.
     */
    public void createTerminalId(String terminalName) {
        long tid = mClient.addTerminal(Global.TRACK_SERVICE_ID, terminalName);
        Global.TERMINAL_ID = tid;
        if (onCreateTerminalSuccess != null) {
            onCreateTerminalSuccess.onSuccess(tid);
        }
    }

    /**
     * 创建轨迹: a new track of the terminal becomes TRACK_ID and is kept in the settings.
     */
    public void creatTrackId() {
        // Without a terminal yet, 0 is sent as the terminal id.
        long trackId = mClient.addTrack(Global.TRACK_SERVICE_ID, Global.TERMINAL_ID == null ? 0 : Global.TERMINAL_ID);
        Global.TRACK_ID = trackId;
        // Stored as text; stopTrack writes "" here, so readers of "traceId" must handle an empty
        // value.
        SPKit.saveString(mContext, "traceId", trackId + "");
    }

    /**
     * 开始记录轨迹: later location fixes are reported to this track.
     */
    public void startTrackId(Long trackId) {
        mRecordingId = trackId == null ? 0 : trackId;
    }

    /**
     * 结束轨迹: recording stops and the track id is released, so the next leg creates a new one.
     */
    public void stopTrack() {
        mRecordingId = 0;
        // 0L, not null, marks that no track runs.
        Global.TRACK_ID = 0L;
        SPKit.saveString(mContext, "traceId", "");
    }

    /**
     * Reports one location fix to the running track; does nothing while no track runs.
     */
    public void record(AMapLocation location) {
        // 0 is the not-recording marker, so a track whose id is 0 is never reported to.
        if (mRecordingId == 0 || location == null) {
            return;
        }
        mClient.uploadPoint(mRecordingId, location.getLatitude(), location.getLongitude());
    }

    /**
     * 查询轨迹: the points the service keeps for the track.
     */
    public List<LatLng> queryTrack(long trackId) {
        List<LatLng> points = new ArrayList<>();
        for (double[] point : mClient.queryTrack(trackId)) {
            // Each point from the service holds latitude first, then longitude.
            points.add(new LatLng(point[0], point[1]));
        }
        return points;
    }
}
