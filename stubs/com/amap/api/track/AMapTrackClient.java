// Stand-in for AMap's track service client com.amap.api.track.AMapTrackClient (SDK not served): hands out terminal
// and track ids, keeps the points reported under each track id and answers a query by track id, all in memory.
package com.amap.api.track;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AMapTrackClient {

    private static final Map<String, Long> terminals = new HashMap<>();
    private static final Map<Long, List<double[]>> tracks = new HashMap<>();
    private static long terminalCounter = 0;
    // Seeded from the clock (seconds), so track ids keep growing across process restarts and stay
    // within an int, as the server's traceId fields are.
    private static long trackCounter = System.currentTimeMillis() / 1000;

    public AMapTrackClient(Context context) {
    }

    /**
     * The terminal id of the given name in the given service; the same name always gets the same id.
     */
    public synchronized long addTerminal(long serviceId, String terminalName) {
        String key = serviceId + "/" + terminalName;
        Long tid = terminals.get(key);
        if (tid == null) {
            tid = ++terminalCounter;
            terminals.put(key, tid);
        }
        return tid;
    }

    /**
     * A new track id for the given terminal of the service.
     */
    public synchronized long addTrack(long serviceId, long terminalId) {
        // Service and terminal are ignored, unlike AMap, which creates the track under that
        // terminal.
        return ++trackCounter;
    }

    /**
     * Keeps one point (latitude, longitude) of the track.
     */
    public synchronized void uploadPoint(long trackId, double latitude, double longitude) {
        List<double[]> points = tracks.get(trackId);
        if (points == null) {
            points = new ArrayList<>();
            tracks.put(trackId, points);
        }
        points.add(new double[]{latitude, longitude});
    }

    /**
     * The track's points in the order they were reported; empty for an unknown track.
     */
    public synchronized List<double[]> queryTrack(long trackId) {
        List<double[]> points = tracks.get(trackId);
        return points == null ? new ArrayList<>() : new ArrayList<>(points);
    }
}
