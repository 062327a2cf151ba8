// Stand-in for the rescue dispatch server behind ApiUrl.BASE_URL (not reachable here): an in-process
// OkHttp MockWebServer on a loopback port that serves every RsaApiService call from in-memory state
// seeded from dispatch/seed.json, and pushes dispatch/cancel/change messages through the JPush stand-in.
package dispatch;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import cn.jpush.android.api.JPushInterface;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Replies are {code, msg, result}: 0 ok, 2 refused, 3 the vehicle has no logged-in driver,
 * 4 the order is no longer the vehicle's. Vehicle status 0 is free and 1 is in use; vehicleState is
 * the app's 0 idle / 1 busy (the app sends it plus one).
 */
public class DispatchServer {

    /** Order keys kept for the server and tests only, not sent to the app. */
    private static final List<String> INTERNAL = Arrays.asList("uploads", "photos", "legs", "contacts",
            "refusals", "giveUp", "extraPhotos", "settlement");

    private final MockWebServer server = new MockWebServer();
    private final JSONObject seed;
    private final Map<String, JSONObject> suppliers = new LinkedHashMap<>();
    private final List<JSONObject> drivers = new ArrayList<>();
    private final Map<Integer, JSONObject> vehicles = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> orders = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> logins = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> photoFiles = new HashMap<>();
    private final Random random = new Random();
    private int nextLoginLogId = 1;
    private int nextRepairId = 1;

    /** Starts a server on a free loopback port with the bundled seed. */
    public static DispatchServer start() throws IOException {
        return start(0, null);
    }

    /** Starts a server on the loopback port (0: any free one) with this seed JSON (null: the bundled one). */
    public static DispatchServer start(int port, String seedJson) throws IOException {
        DispatchServer s = new DispatchServer(seedJson != null ? seedJson : readSeed());
        s.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return s.handle(request);
            }
        });
        s.server.start(InetAddress.getByName("127.0.0.1"), port);
        return s;
    }

    private DispatchServer(String seedJson) {
        seed = JSON.parseObject(seedJson);
        for (Object o : seed.getJSONArray("suppliers")) suppliers.put(((JSONObject) o).getString("code"), (JSONObject) o);
        for (Object o : seed.getJSONArray("drivers")) drivers.add((JSONObject) o);
        for (Object x : seed.getJSONArray("orders")) {
            JSONObject o = (JSONObject) x;
            for (String k : new String[]{"uploads", "contacts", "refusals", "extraPhotos"}) o.putIfAbsent(k, new JSONArray());
            for (String k : new String[]{"photos", "legs"}) o.putIfAbsent(k, new JSONObject(true));
            orders.put(o.getInteger("taskId"), o);
        }
        for (Object o : seed.getJSONArray("vehicles")) {
            JSONObject v = (JSONObject) o;
            v.put("status", 0);
            for (String k : new String[]{"gps", "fuel", "repairs", "checks"}) v.put(k, new JSONArray());
            vehicles.put(v.getInteger("vehicleId"), v);
            JSONObject d = v.containsKey("loginJob") ? driver(v.getString("supplierCode"), v.getString("loginJob")) : null;
            if (d != null) openLogin(v, d, v.getIntValue("mileage"));
        }
    }

    private static String readSeed() throws IOException {
        try (InputStream in = DispatchServer.class.getClassLoader().getResourceAsStream("dispatch/seed.json")) {
            if (in == null) throw new IOException("resource dispatch/seed.json not found");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    // ---- public API for the start and the tests ----

    /** Base URL, e.g. http://127.0.0.1:40123 (what the rsa.server property should be set to). */
    public String url() {
        String u = server.url("/").toString();
        return u.substring(0, u.length() - 1);
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    /** A copy of the order with the server's own records (uploads, photos, legs, settlement, giveUp, ...). */
    public synchronized JSONObject order(int taskId) {
        return copy(orders.get(taskId));
    }

    /** A copy of the vehicle: status, vehicleState, mileage, currentTaskId, loginLogId, gps, fuel, repairs, checks. */
    public synchronized JSONObject vehicle(int vehicleId) {
        return copy(vehicles.get(vehicleId));
    }

    /** The vehicle's uploaded GPS points as {lat, lng}. */
    public synchronized List<double[]> gpsPoints(int vehicleId) {
        List<double[]> list = new ArrayList<>();
        for (Object o : vehicles.get(vehicleId).getJSONArray("gps")) {
            JSONArray p = (JSONArray) o;
            list.add(new double[]{p.getDoubleValue(0), p.getDoubleValue(1)});
        }
        return list;
    }

    /** From now on offers this app version (an update when it is newer than the app's). */
    public synchronized void setVersion(String appVersion) {
        seed.getJSONObject("version").put("appVersion", appVersion);
    }

    /** The last SMS code handed out for this phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Assigns the order to the vehicle (state ACCEPT) and pushes it (pushType 0). True if an app got it. */
    public boolean dispatch(int vehicleId, int taskId) {
        String msg;
        synchronized (this) {
            JSONObject o = orders.get(taskId);
            if (o == null || !vehicles.containsKey(vehicleId)) throw new IllegalArgumentException("no such order/vehicle");
            long now = System.currentTimeMillis();
            o.put("vehicleId", vehicleId);
            o.put("taskState", o.getString("flow").split(",")[0]);
            o.put("dispatchTime", time(now));
            o.put("expectArriveTime", time(now + 45 * 60 * 1000L));
            for (String k : new String[]{"acceptTime", "arriveTime", "arriveDestTime", "successTime", "userId"}) o.remove(k);
            msg = push(o, 0);
        }
        return JPushInterface.sendMessage(String.valueOf(vehicleId), msg);
    }

    /** Test set-up without pushing: the order is the vehicle's current one, accepted by its driver, now in this state. */
    public synchronized void assign(int vehicleId, int taskId, String taskState) {
        JSONObject o = orders.get(taskId);
        JSONObject v = vehicles.get(vehicleId);
        if (o == null || v == null) throw new IllegalArgumentException("no such order/vehicle");
        String now = now();
        o.fluentPut("vehicleId", vehicleId).fluentPut("taskState", taskState).fluentPut("userId", v.get("userId"))
                .fluentPut("dispatchTime", now).put("acceptTime", now);
        o.getJSONObject("legs").put(taskState, new JSONArray().fluentAdd(v.getJSONArray("gps").size()).fluentAdd(-1));
        v.fluentPut("currentTaskId", taskId).put("vehicleState", 1);
    }

    /** Cancels the order (state CANCEL) and pushes pushType 1 to its vehicle. True if an app got it. */
    public boolean cancel(int taskId) {
        String msg;
        Integer vehicleId;
        synchronized (this) {
            JSONObject o = orders.get(taskId);
            vehicleId = o.getInteger("vehicleId");
            o.put("taskState", "CANCEL");
            release(o);
            msg = push(o, 1);
        }
        return vehicleId != null && JPushInterface.sendMessage(String.valueOf(vehicleId), msg);
    }

    /** Changes order fields and pushes pushType 2 to its vehicle. True if an app got it. */
    public boolean change(int taskId, Map<String, Object> fields) {
        String msg;
        Integer vehicleId;
        synchronized (this) {
            JSONObject o = orders.get(taskId);
            o.putAll(fields);
            vehicleId = o.getInteger("vehicleId");
            msg = push(o, 2);
        }
        return vehicleId != null && JPushInterface.sendMessage(String.valueOf(vehicleId), msg);
    }

    // ---- HTTP ----

    private static class Err extends RuntimeException {
        final int code;

        Err(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private MockResponse handle(RecordedRequest req) {
        String path = req.getPath().split("\\?")[0].substring(1);
        try {
            if ("GET".equals(req.getMethod())) {
                byte[] file = null;
                String type = "image/jpeg";
                if (path.equals(seed.getJSONObject("version").getString("apk"))) {
                    file = apk();
                    type = "application/vnd.android.package-archive";
                } else if (path.startsWith("photo/")) {
                    synchronized (this) {
                        file = photoFiles.get(path.substring(6));
                    }
                } else if (path.equals("order/faultTypes")) {
                    return reply(0, "成功", new JSONObject().fluentPut("list", seed.getJSONArray("faults")));
                }
                if (file == null) return new MockResponse().setResponseCode(404);
                return new MockResponse().setHeader("Content-Type", type).setBody(new okio.Buffer().write(file));
            }
            List<Object[]> files = new ArrayList<>();
            JSONObject in = body(req, files);
            Object result;
            synchronized (this) {
                result = call(path, in, files);
            }
            return reply(0, "成功", result);
        } catch (Err e) {
            return reply(e.code, e.getMessage(), null);
        } catch (UnsupportedOperationException e) {
            return new MockResponse().setResponseCode(404);
        } catch (RuntimeException e) {
            return reply(2, "请求有误：" + e.getMessage(), null);
        }
    }

    private static MockResponse reply(int code, String msg, Object result) {
        JSONObject r = new JSONObject(true).fluentPut("code", code).fluentPut("msg", msg).fluentPut("result", result);
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(r.toJSONString());
    }

    /** Parses a JSON body, a form with the JSON field "param", or a multipart form (files go to the list as {name, filename, bytes}). */
    private static JSONObject body(RecordedRequest req, List<Object[]> files) {
        byte[] bytes = req.getBody().readByteArray();
        String type = String.valueOf(req.getHeader("Content-Type"));
        JSONObject in = new JSONObject();
        try {
            if (type.startsWith("application/json")) {
                JSONObject o = JSON.parseObject(new String(bytes, StandardCharsets.UTF_8));
                if (o != null) in = o;
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                for (String pair : new String(bytes, StandardCharsets.UTF_8).split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (kv.length == 2 && kv[0].equals("param")) in = JSON.parseObject(URLDecoder.decode(kv[1], "UTF-8"));
                }
            } else if (type.startsWith("multipart/")) {
                String boundary = type.substring(type.indexOf("boundary=") + 9);
                String raw = new String(bytes, StandardCharsets.ISO_8859_1);
                for (String chunk : raw.split(Pattern.quote("--" + boundary))) {
                    int h = chunk.indexOf("\r\n\r\n");
                    if (h < 0) continue;
                    String headers = new String(chunk.substring(0, h).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    byte[] data = chunk.substring(h + 4, chunk.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                    String name = group(headers, "name=\"([^\"]*)\"");
                    String filename = group(headers, "filename=\"([^\"]*)\"");
                    if (filename != null) {
                        files.add(new Object[]{name, filename, data});
                    } else if (headers.contains("application/json")) {
                        in.putAll(JSON.parseObject(new String(data, StandardCharsets.UTF_8)));
                    } else {
                        in.put(name, new String(data, StandardCharsets.UTF_8));
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            throw new Err(2, "请求格式错误");
        }
        return in;
    }

    private static String group(String s, String regex) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.find() ? m.group(1) : null;
    }

    // ---- calls ----

    private Object call(String path, JSONObject in, List<Object[]> files) {
        JSONObject v;
        JSONObject o;
        switch (path) {
            case "user/verifyCode": {
                String phone = in.getString("phone");
                if (phone == null || phone.isEmpty()) throw new Err(2, "请输入手机号");
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                return new JSONObject().fluentPut("verifyCode", code);
            }
            case "user/login":
                return login(in);
            case "app/version": {
                JSONObject ver = seed.getJSONObject("version");
                JSONObject r = new JSONObject().fluentPut("update", 0).fluentPut("newAppVersion", ver.getString("appVersion"));
                if (compareVersions(ver.getString("appVersion"), in.getString("appVersion")) > 0) {
                    r.fluentPut("update", ver.getIntValue("force")).fluentPut("path", url() + "/" + ver.getString("apk"))
                            .put("description", ver.getString("description"));
                }
                return r;
            }
            case "user/statistics":
                return statistics(in);
            case "vehicle/list": {
                supplier(in.getString("supplierCode"));
                String content = in.getString("content");
                JSONArray list = new JSONArray();
                for (JSONObject x : vehicles.values()) {
                    if (!x.getString("supplierCode").equals(in.getString("supplierCode"))) continue;
                    JSONObject d = x.getIntValue("status") == 1 ? driver(x.getInteger("userId")) : null;
                    JSONObject row = new JSONObject(true).fluentPut("vehicleId", x.get("vehicleId"))
                            .fluentPut("vehicleName", x.get("vehicleName")).fluentPut("status", x.get("status"))
                            .fluentPut("vehicleState", x.get("vehicleState")).fluentPut("exitMileage", x.get("exitMileage"))
                            .fluentPut("terminalId", x.get("terminalId"))
                            .fluentPut("supplierType", suppliers.get(x.getString("supplierCode")).get("supplierType"))
                            .fluentPut("userName", d == null ? "" : d.getString("userName"))
                            .fluentPut("userPhone", d == null ? "" : d.getString("userPhone"));
                    if (content == null || content.isEmpty() || row.getString("vehicleName").contains(content)
                            || row.getString("userName").contains(content) || row.getString("userPhone").contains(content)) {
                        list.add(row);
                    }
                }
                return list;
            }
            case "vehicle/routineCheck":
                v = loggedIn(in.getInteger("vehicleId"));
                in.put("time", now());
                v.getJSONArray("checks").add(in);
                return null;
            case "vehicle/services":
                return new JSONObject().fluentPut("list", loggedIn(in.getInteger("vehicleId")).getJSONArray("serviceList"));
            case "vehicle/fuel": {
                v = loggedIn(in.getInteger("vehicleId"));
                in.put("time", now());
                v.getJSONArray("fuel").add(in);
                v.put("mileage", Math.max(v.getIntValue("mileage"), in.getIntValue("mileage")));
                JSONObject login = logins.get(v.getInteger("loginLogId"));
                login.put("oilFee", num(login.get("oilFee")) + num(in.get("fee")));
                return null;
            }
            case "vehicle/repair": {
                v = loggedIn(in.getInteger("vehicleId"));
                String id = "R" + nextRepairId++;
                List<String> urls = new ArrayList<>();
                for (Object[] f : files) urls.add(savePhoto("repair/" + id + "/img" + (urls.size() + 1), (byte[]) f[2]));
                in.fluentPut("refuelingId", id).fluentPut("time", now()).put("photos", urls);
                v.getJSONArray("repairs").add(in);
                JSONObject login = logins.get(v.getInteger("loginLogId"));
                login.put("repairFee", num(login.get("repairFee")) + num(in.get("fee")));
                return new JSONObject().fluentPut("refuelingId", id);
            }
            case "vehicle/logoutInfo": {
                JSONObject login = logins.get(loggedIn(in.getInteger("vehicleId")).getInteger("loginLogId"));
                return new JSONObject(true).fluentPut("oilFeeSum", money(login.get("oilFee")))
                        .fluentPut("repairAmountSum", money(login.get("repairFee")))
                        .fluentPut("bridgeAmountSum", money(login.get("bridgeFee")));
            }
            case "vehicle/logout": {
                JSONObject login = activeLogin(in.getInteger("loginLogId"));
                v = vehicles.get(login.getInteger("vehicleId"));
                if (in.getInteger("exitMileage") != null && in.getIntValue("exitMileage") > 0) {
                    v.put("exitMileage", in.getIntValue("exitMileage"));
                    v.put("mileage", Math.max(v.getIntValue("mileage"), in.getIntValue("exitMileage")));
                }
                login.fluentPut("exitMileage", in.get("exitMileage")).put("logoutTime", now());
                closeLogin(v);
                return null;
            }
            case "vehicle/enterMileage":
                return new JSONObject().fluentPut("enterMileage", activeLogin(in.getInteger("loginLogId")).getIntValue("enterMileage"));
            case "vehicle/state":
                loggedIn(in.getInteger("vehicleId")).put("vehicleState", in.getIntValue("status") - 1);
                return null;
            case "vehicle/gps":
                loggedIn(in.getInteger("vehicleId")).getJSONArray("gps")
                        .add(new JSONArray().fluentAdd(in.getDoubleValue("lat")).fluentAdd(in.getDoubleValue("lng")));
                return null;
            case "vehicle/terminal":
                loggedIn(in.getInteger("vehicleId")).put("terminalId", in.getLongValue("terminalId"));
                return null;
            case "order/list": {
                v = loggedIn(in.getInteger("vehicleId"));
                JSONArray list = new JSONArray();
                for (JSONObject x : orders.values()) {
                    if (v.getInteger("vehicleId").equals(x.getInteger("vehicleId")) && active(x)) list.add(appView(x));
                }
                return list;
            }
            case "order/detail":
                return detail(in);
            case "order/switch":
                v = loggedIn(in.getInteger("vehicleId"));
                o = own(v, in.getInteger("nextTaskId"));
                if ("ACCEPT".equals(o.getString("taskState"))) throw new Err(2, "该任务尚未接单");
                v.put("currentTaskId", o.getInteger("taskId"));
                return null;
            case "order/accept":
            case "order/refuse": {
                v = loggedIn(in.getInteger("vehicleId"));
                o = own(v, in.getInteger("taskId"));
                if (!"ACCEPT".equals(o.getString("taskState"))) throw new Err(4, "任务已处理");
                if (path.equals("order/refuse")) {
                    o.getJSONArray("refusals").add(new JSONObject().fluentPut("vehicleId", v.get("vehicleId")).fluentPut("time", now()));
                    o.remove("vehicleId");
                    o.put("taskState", "");
                    return null;
                }
                o.fluentPut("taskState", next(o)).fluentPut("acceptTime", now()).put("userId", v.get("userId"));
                if (v.get("currentTaskId") == null) v.put("currentTaskId", o.getInteger("taskId"));
                v.put("vehicleState", 1);
                return null;
            }
            case "order/contact":
                order(in.getInteger("taskId"), true).getJSONArray("contacts").add(now());
                return null;
            case "order/upload":
                upload(in, files);
                return null;
            case "order/giveUp": {
                v = loggedIn(in.getInteger("vehicleId"));
                o = own(v, in.getInteger("taskId"));
                savePhotos(o, "GIVEUP", files);
                o.put("giveUp", in.fluentPut("time", now()).fluentPut("state", o.getString("taskState")));
                o.fluentPut("taskState", "GIVEUP").fluentPut("giveupTime", now()).fluentPut("giveupAddress", in.getString("address"))
                        .fluentPut("giveupLat", in.getDoubleValue("lat")).put("giveupLng", in.getDoubleValue("lng"));
                release(o);
                return null;
            }
            case "order/photo": {
                o = order(in.getInteger("taskId"), true);
                if (files.isEmpty()) throw new Err(2, "没有照片");
                return new JSONObject().fluentPut("img", savePhotos(o, in.getString("taskState"), files));
            }
            case "order/extraPhoto": {
                o = null;
                for (JSONObject x : orders.values()) {
                    if (x.getString("taskId").equals(in.getString("orderId")) || x.getString("taskCode").equals(in.getString("taskOrderId"))) o = x;
                }
                if (o == null) throw new Err(2, "任务不存在");
                List<String> urls = new ArrayList<>();
                for (Object[] f : files) {
                    urls.add(savePhoto(o.getString("taskId") + "/EXTRA/img" + (o.getJSONArray("extraPhotos").size() + urls.size() + 1), (byte[]) f[2]));
                }
                o.getJSONArray("extraPhotos").add(new JSONObject().fluentPut("remark", in.getString("remark")).fluentPut("photos", urls));
                return null;
            }
            case "order/traceDistance": {
                o = order(in.getInteger("taskId"), true);
                return new JSONObject().fluentPut("distanceAB", leg(o, "GOTO")).fluentPut("distanceBC", leg(o, "SENDTO"));
            }
            case "order/history":
                return history(in);
            default:
                throw new UnsupportedOperationException(path);
        }
    }

    private JSONObject login(JSONObject in) {
        JSONObject s = supplier(in.getString("supplierCode"));
        JSONObject d = driver(s.getString("code"), in.getString("jobCode"));
        if (d == null) throw new Err(2, "工号不存在");
        if (!d.getString("userPhone").equals(in.getString("phone"))) throw new Err(2, "手机号与工号不匹配");
        JSONObject v = vehicles.get(in.getInteger("vehicleId"));
        if (v == null || !v.getString("supplierCode").equals(s.getString("code"))) throw new Err(2, "车辆不存在");
        if (v.getIntValue("status") == 1 && !d.getInteger("userId").equals(v.getInteger("userId"))) throw new Err(2, "该车辆正在使用");
        for (JSONObject x : vehicles.values()) {
            if (x.getIntValue("status") == 1 && d.getInteger("userId").equals(x.getInteger("userId"))) closeLogin(x);
        }
        int enter = in.getIntValue("enterMileage");
        if (enter > 0) v.put("mileage", Math.max(v.getIntValue("mileage"), enter));
        JSONObject login = openLogin(v, d, enter);
        login.put("deviceInfo", in.getString("deviceInfo"));
        JSONObject dto = new JSONObject().fluentPut("id", v.get("vehicleId")).fluentPut("supplierId", s.get("id"))
                .fluentPut("name", v.get("vehicleName")).fluentPut("number", v.get("vehicleName"))
                .fluentPut("state", v.get("vehicleState")).fluentPut("phone", d.get("userPhone"));
        return new JSONObject(true).fluentPut("userId", d.get("userId")).fluentPut("supplierId", s.get("code"))
                .fluentPut("supplierName", s.get("supplierName")).fluentPut("supplierType", s.get("supplierType"))
                .fluentPut("logTime", login.get("logTime")).fluentPut("userName", d.get("userName"))
                .fluentPut("userPhone", d.get("userPhone")).fluentPut("loginLogId", login.get("loginLogId"))
                .fluentPut("jobNumber", d.get("jobNumber")).fluentPut("callphone", seed.get("hotline"))
                .fluentPut("serviceList", v.get("serviceList")).fluentPut("supplierVehicleDTO", dto);
    }

    private JSONObject openLogin(JSONObject v, JSONObject d, int enterMileage) {
        int id = nextLoginLogId++;
        JSONObject login = new JSONObject(true).fluentPut("loginLogId", id).fluentPut("vehicleId", v.get("vehicleId"))
                .fluentPut("userId", d.get("userId")).fluentPut("enterMileage", enterMileage).fluentPut("logTime", now())
                .fluentPut("oilFee", 0).fluentPut("repairFee", 0).fluentPut("bridgeFee", 0);
        logins.put(id, login);
        v.fluentPut("status", 1).fluentPut("userId", d.get("userId")).put("loginLogId", id);
        return login;
    }

    private void closeLogin(JSONObject v) {
        v.fluentPut("status", 0).fluentPut("vehicleState", 0).fluentPut("userId", null).put("loginLogId", null);
    }

    /** Advances the order to nextTaskState when that is its next state; keeps photos, fields, times and trace legs. */
    private void upload(JSONObject in, List<Object[]> files) {
        JSONObject v = loggedIn(in.getInteger("vehicleId"));
        JSONObject o = own(v, in.getInteger("taskId"));
        String from = o.getString("taskState");
        String to = in.getString("nextTaskState");
        if (to == null || !to.equals(next(o))) throw new Err(2, "任务状态不符，当前为" + from);
        savePhotos(o, to, files);
        o.getJSONArray("uploads").add(new JSONObject(true).fluentPut("from", from).fluentPut("time", now()).fluentPut("fields", in));
        if ("GOTO".equals(from)) o.put("arriveTime", now());
        if ("SENDTO".equals(from)) o.put("arriveDestTime", now());
        if (in.getIntValue("traceIdAB") != 0) o.put("traceIdAB", in.getIntValue("traceIdAB"));
        if (in.getIntValue("traceIdBC") != 0) o.put("traceIdBC", in.getIntValue("traceIdBC"));
        if ("SETTLEMENT".equals(in.getString("type"))) {
            o.put("settlement", in);
            JSONObject login = logins.get(v.getInteger("loginLogId"));
            login.put("bridgeFee", num(login.get("bridgeFee")) + num(in.get("startRoadFee")) + num(in.get("carryRoadFee")));
        }
        int n = v.getJSONArray("gps").size();
        JSONObject legs = o.getJSONObject("legs");
        if (legs.containsKey(from)) legs.getJSONArray(from).set(1, n);
        legs.put(to, new JSONArray().fluentAdd(n).fluentAdd(-1));
        o.put("taskState", to);
        if (next(o) == null) {
            o.put("successTime", now());
            release(o);
        }
    }

    /** The vehicle lets go of a finished, given-up or cancelled order. */
    private void release(JSONObject o) {
        JSONObject v = o.getInteger("vehicleId") == null ? null : vehicles.get(o.getInteger("vehicleId"));
        if (v != null && o.getInteger("taskId").equals(v.getInteger("currentTaskId"))) {
            v.put("currentTaskId", null);
            v.put("vehicleState", 0);
        }
    }

    private JSONObject detail(JSONObject in) {
        JSONObject o = null;
        for (JSONObject x : orders.values()) {
            if (x.getString("taskId").equals(in.getString("orderId")) || x.getString("taskCode").equals(in.getString("taskOrderId"))) o = x;
        }
        if (o == null) throw new Err(2, "任务不存在");
        String[] flow = o.getString("flow").split(",");
        JSONArray seq = new JSONArray();
        for (int i = 0; i < flow.length; i++) {
            seq.add(new JSONObject(true).fluentPut("taskStateId", i + 1).fluentPut("taskState", i + 1)
                    .fluentPut("isEnd", i == flow.length - 1 ? 1 : 0).fluentPut("app", seed.getJSONObject("routes").getString(flow[i]))
                    .fluentPut("json", flow[i]));
        }
        int current = Arrays.asList(flow).indexOf(o.getString("taskState")) + 1;
        JSONObject vo = new JSONObject(true).fluentPut("orderId", o.getString("taskId")).fluentPut("taskOrderId", o.get("taskCode"))
                .fluentPut("nextTaskStatusId", current).fluentPut("nextTaskStatus", current).fluentPut("flowSequence", seq);
        return new JSONObject().fluentPut("orderCurrentInfoVO", vo);
    }

    private JSONArray history(JSONObject in) {
        Integer vehicleId = in.getInteger("vehicleId");
        if (vehicleId != null) loggedIn(vehicleId);
        JSONArray list = new JSONArray();
        for (JSONObject o : orders.values()) {
            String state = o.getString("taskState");
            if (!"FINISH".equals(state) && !"GIVEUP".equals(state)) continue;
            if (vehicleId != null && !vehicleId.equals(o.getInteger("vehicleId"))) continue;
            if (in.getInteger("userId") != null && !in.getInteger("userId").equals(o.getInteger("userId"))) continue;
            JSONObject h = appView(o);
            h.remove("isCurrent");
            JSONArray photos = new JSONArray();
            for (Map.Entry<String, Object> e : o.getJSONObject("photos").entrySet()) {
                JSONObject imgs = new JSONObject(true);
                imgs.putAll((JSONObject) e.getValue());
                photos.add(imgs.fluentPut("taskState", e.getKey()));
            }
            h.fluentPut("photos", photos).fluentPut("isAudit", o.getIntValue("isAudit"))
                    .fluentPut("mileageAB", leg(o, "GOTO")).put("mileageBC", leg(o, "SENDTO"));
            JSONObject fees = o.getJSONObject("settlement");
            if (fees != null) {
                for (String k : new String[]{"startPrice", "basePrice", "startRoadFee", "carryRoadFee", "waitFee", "dilemmaFee",
                        "otherFee", "totalFee", "wheelFee", "mileage", "startMileage", "carryMileage"}) {
                    if (fees.containsKey(k)) h.put(k, (int) Math.round(num(fees.get(k))));
                }
                if (fees.containsKey("unitPrice")) h.put("unitPrice", num(fees.get("unitPrice")));
            }
            list.add(h);
        }
        return list;
    }

    /** flag 1 today, 2 this week, 3 this month: the driver's finished orders, fees, trace km and rank in the supplier. */
    private JSONObject statistics(JSONObject in) {
        Calendar from = Calendar.getInstance();
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        from.set(Calendar.MILLISECOND, 0);
        if ("2".equals(in.getString("flag"))) from.set(Calendar.DAY_OF_WEEK, from.getFirstDayOfWeek());
        if ("3".equals(in.getString("flag"))) from.set(Calendar.DAY_OF_MONTH, 1);
        Map<Integer, int[]> perDriver = new HashMap<>();
        for (JSONObject o : orders.values()) {
            Date done = parse(o.getString("successTime"));
            if (!"FINISH".equals(o.getString("taskState")) || done == null || done.before(from.getTime())) continue;
            int[] t = perDriver.computeIfAbsent(o.getInteger("userId"), k -> new int[3]);
            t[0]++;
            t[1] += (leg(o, "GOTO") + leg(o, "SENDTO")) / 1000;
            JSONObject fees = o.getJSONObject("settlement");
            t[2] += fees == null ? 0 : (int) Math.round(num(fees.get("totalFee")));
        }
        Integer userId = in.getInteger("userId");
        int[] mine = perDriver.getOrDefault(userId, new int[3]);
        JSONObject me = driver(userId);
        int rank = 1;
        for (JSONObject d : drivers) {
            int[] t = perDriver.get(d.getInteger("userId"));
            if (me != null && d.getString("supplierCode").equals(me.getString("supplierCode")) && t != null && t[0] > mine[0]) rank++;
        }
        return new JSONObject(true).fluentPut("number", mine[0]).fluentPut("ranking", rank)
                .fluentPut("diatance", mine[1]).fluentPut("amount", mine[2]);
    }

    // ---- helpers ----

    private JSONObject supplier(String code) {
        JSONObject s = code == null ? null : suppliers.get(code);
        if (s == null) throw new Err(2, "服务商代码不存在");
        return s;
    }

    private JSONObject driver(String supplierCode, String jobNumber) {
        for (JSONObject d : drivers) {
            if (d.getString("supplierCode").equals(supplierCode) && d.getString("jobNumber").equals(jobNumber)) return d;
        }
        return null;
    }

    private JSONObject driver(Integer userId) {
        for (JSONObject d : drivers) if (d.getInteger("userId").equals(userId)) return d;
        return null;
    }

    /** The vehicle, which must have a logged-in driver (else code 3). */
    private JSONObject loggedIn(Integer vehicleId) {
        JSONObject v = vehicleId == null ? null : vehicles.get(vehicleId);
        if (v == null) throw new Err(2, "车辆不存在");
        if (v.getIntValue("status") != 1) throw new Err(3, "登录信息已过期，请重新登录");
        return v;
    }

    private JSONObject activeLogin(Integer loginLogId) {
        JSONObject login = loginLogId == null ? null : logins.get(loginLogId);
        JSONObject v = login == null ? null : vehicles.get(login.getInteger("vehicleId"));
        if (v == null || !loginLogId.equals(v.getInteger("loginLogId"))) throw new Err(3, "登录信息已过期，请重新登录");
        return login;
    }

    private JSONObject order(Integer taskId, boolean required) {
        JSONObject o = taskId == null ? null : orders.get(taskId);
        if (o == null && required) throw new Err(2, "任务不存在");
        return o;
    }

    /** The vehicle's live order (else code 4). */
    private JSONObject own(JSONObject v, Integer taskId) {
        JSONObject o = order(taskId, false);
        if (o == null || !v.getInteger("vehicleId").equals(o.getInteger("vehicleId")) || !active(o)) {
            throw new Err(4, "该任务已取消或已改派");
        }
        return o;
    }

    private static boolean active(JSONObject o) {
        String s = o.getString("taskState");
        return s != null && !s.isEmpty() && !Arrays.asList("FINISH", "GIVEUP", "CANCEL").contains(s);
    }

    /** The state after the order's current one in its flow, skipping one repeat (as Global.NEXT_STATUS); null at the end. */
    private static String next(JSONObject o) {
        String[] flow = o.getString("flow").split(",");
        for (int i = 0; i < flow.length - 1; i++) {
            if (flow[i].equals(o.getString("taskState"))) {
                return flow[i].equals(flow[i + 1]) ? (i + 2 < flow.length ? flow[i + 2] : null) : flow[i + 1];
            }
        }
        return null;
    }

    /** The order as the app sees it: no server records, isCurrent set. */
    private JSONObject appView(JSONObject o) {
        JSONObject view = new JSONObject(true);
        view.putAll(o);
        view.keySet().removeAll(INTERNAL);
        JSONObject v = o.getInteger("vehicleId") == null ? null : vehicles.get(o.getInteger("vehicleId"));
        view.put("isCurrent", v != null && o.getInteger("taskId").equals(v.getInteger("currentTaskId")));
        return view;
    }

    private String push(JSONObject o, int pushType) {
        JSONObject msg = appView(o);
        msg.remove("isCurrent");
        msg.put("pushType", pushType);
        return msg.toJSONString();
    }

    /** Meters along the vehicle's GPS points while the order was in this state (from the last point before it). */
    private int leg(JSONObject o, String state) {
        JSONArray range = o.getJSONObject("legs") == null ? null : o.getJSONObject("legs").getJSONArray(state);
        JSONObject v = o.getInteger("vehicleId") == null ? null : vehicles.get(o.getInteger("vehicleId"));
        if (range == null || v == null) return 0;
        JSONArray gps = v.getJSONArray("gps");
        int end = range.getIntValue(1) < 0 ? gps.size() : range.getIntValue(1);
        double meters = 0;
        for (int i = Math.max(range.getIntValue(0) - 1, 0) + 1; i < end; i++) {
            JSONArray a = gps.getJSONArray(i - 1);
            JSONArray b = gps.getJSONArray(i);
            meters += haversine(a.getDoubleValue(0), a.getDoubleValue(1), b.getDoubleValue(0), b.getDoubleValue(1));
        }
        return (int) Math.round(meters);
    }

    private static double haversine(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Keeps the image parts under the order's photos[state] as served URLs; returns the last URL. */
    private String savePhotos(JSONObject o, String state, List<Object[]> files) {
        String url = null;
        JSONObject photos = o.getJSONObject("photos");
        if (!files.isEmpty() && !photos.containsKey(state)) photos.put(state, new JSONObject(true));
        for (Object[] f : files) {
            url = savePhoto(o.getString("taskId") + "/" + state + "/" + f[0], (byte[]) f[2]);
            photos.getJSONObject(state).put((String) f[0], url);
        }
        return url;
    }

    private String savePhoto(String key, byte[] data) {
        photoFiles.put(key, data);
        return url() + "/photo/" + key;
    }

    /** A small zip standing in for the apk the version names. */
    private byte[] apk() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("stand-in apk " + seed.getJSONObject("version").getString("appVersion")).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new Err(2, e.getMessage());
        }
        return out.toByteArray();
    }

    private static int compareVersions(String a, String b) {
        String[] x = String.valueOf(a).split("\\.");
        String[] y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? (int) num(x[i]) : 0, i < y.length ? (int) num(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static double num(Object value) {
        try {
            return value == null ? 0 : Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(Object value) {
        return BigDecimal.valueOf(num(value)).stripTrailingZeros().toPlainString();
    }

    private static JSONObject copy(JSONObject o) {
        return o == null ? null : JSON.parseObject(o.toJSONString());
    }

    private static String now() {
        return time(System.currentTimeMillis());
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static Date parse(String s) {
        try {
            return s == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s);
        } catch (ParseException e) {
            return null;
        }
    }
}
