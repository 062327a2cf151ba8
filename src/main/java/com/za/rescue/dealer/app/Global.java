/*
 * Shares process-wide mutable state across screens as static fields. It holds environment flags,
 * the user, the current vehicle and order, the order's status flow, photo and signature paths for
 * the current step, network flags and a cached location. FLOW_ROUTER maps flow status codes to
 * ARouter page paths. NEXT_STATUS walks STATUS_FLOW from ORDER_INFO's task state to find the
 * following status, and NEXT_ROUTER turns that status into a page. ORDER_INFO and STATUS_FLOW must
 * both be set before NEXT_STATUS can return anything but an empty string.
 */
package com.za.rescue.dealer.app;

import com.amap.api.location.AMapLocation;
import com.za.rescue.dealer.ui.checkVehicle.bean.PhotoInfo;
import com.za.rescue.dealer.ui.historyTasks.bean.HistoryTasksBean;
import com.za.rescue.dealer.ui.login.bean.UserBean;
import com.za.rescue.dealer.ui.map.bean.TrackIdList;
import com.za.rescue.dealer.ui.map.bean.TrackInfo;
import com.za.rescue.dealer.ui.standby.bean.OrderInfoBean;
import com.za.rescue.dealer.ui.vehicleSelection.bean.VehicleBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Global {

  /* *
   *
   * 环境设置
   *
   * */
  // 1 时开启调试模式
  public static int ENVIRONMENT = 2;

  // 救援欠免链接ID，人车关联轨迹图
  public static Integer TRACK_SERVICE_ID = 38838;
  // 极光Channel前缀
  public static String JPUSH_PREFIX = "TEST";

  /* *
   *
   * 用户信息
   *
   * */
  public static UserBean USER_INFO = new UserBean();
  // 供应商资质
  public static int SUPPLIER_VERIFY = 2;

  /* *
   *  系统类型
   * */
  public static final Integer SYS_VERSION = 2;

  public static VehicleBean VEHICLE_INFO = null;

  /**
   * Starts null; NEXT_STATUS treats a null value as having no current order and returns an empty
   * string.
   */
  public static OrderInfoBean ORDER_INFO = null;

  public static final TrackIdList TRACK_INFO_LIST = new TrackIdList();

  /**
   * START, GOTO and SENDTO all lead to the map page. Codes that are not keys, such as GIVEUP, give
   * null from GET_ROUTER.
   */
  public static final Map<String, String> FLOW_ROUTER = new HashMap<>();

  static {
    FLOW_ROUTER.put("START", "/page/map");
    FLOW_ROUTER.put("GOTO", "/page/map");
    FLOW_ROUTER.put("VERIFY", "/page/verify");
    FLOW_ROUTER.put("EXAMINE", "/page/checkVehicle");
    FLOW_ROUTER.put("OPERATION", "/page/inOperation");
    FLOW_ROUTER.put("SENDTO", "/page/map");
    FLOW_ROUTER.put("DESTPHOTO", "/page/arriveDestPhoto");
    FLOW_ROUTER.put("SETTLEMENT", "/page/orderConfirm");
    FLOW_ROUTER.put("FINISH", "/page/success");
  }


  /**
   * 当前任务流: 任务在当前状态等待服务器返回
   */
  public static String TASK_STATE = "";
  // 当前任务流数组
  public static String[] STATUS_FLOW;
  // 当前轨迹
  public static List<TrackInfo> TRACK_LIST = new ArrayList<>();
  // 当前订单轨迹终端ID
  public static Long TERMINAL_ID = 0L;
  // 创建轨迹完成后存储轨迹IDd
  public static Long TRACK_ID = 0L;
  // 当前任务订单ID
  public static String CURRENT_TASK_ORDER_ID = "";
  // 当前功能点要求项目数
  public static int MAX_PHOTO_NUM = 0;
  // 当前功能点拍照成功后照片本地路径
  public static String PHOTO_PATH = "";
  // 当前功能合同类照片
  public static String PHOTO_CONTRACT = "";
  // 当前功能点照片名称
  public static String PHOTO_TITLE = "";
  // 当前功能点照片标语
  public static String PHOTO_WARNING = "";
  // 当前功能点签名地址
  public static String SIGN_PATH = "";
  // 当前功能点画车轮例地址
  public static String DRAW_CAR_PATH = "";
  // 签名流程下，后台规定的排序
  public static int ROUTINE_ID = 1;
  // 是否可以录音
  public static boolean CAN_RECORD = false;
  // 电子栅栏 - A点
  public static int DISTANCE_A = 0;
  // 电子栅栏 - B点
  public static int DISTANCE_B = 0;
  // 当前任务信息
  public static HistoryTasksBean.HistoryTaskBean TASK_BEAN = new HistoryTasksBean.HistoryTaskBean();

  /* *
   *
   *  网络
   *
   * */
  public static boolean isNetActive = true;
  public static boolean isNetUpState = false;

  /* *
   *
   * 首页报错 数据
   *
   * */
  public static boolean HAVE_NEW_ORDER = false;
  public static List<PhotoInfo> CACHE_PHOTOS = new ArrayList<>();

  /* *
   *
   * 定位缓存
   *
   * */
  public static AMapLocation CURRENT_LOC;
  //定位缓存 周 地址
  public static String tmpAddress = "";
  //定位缓存 时间
  public static String tmpOperateTime = "";

  /* *
   *
   *  流程函数
   *
   * */
  public static String GET_FLOW_NAME(String status) {
    // A null status throws NullPointerException from the string switch, and an unknown code gives
    // an empty label.
    switch (status) {
      case "START":
        return "等待发车";
      case "GOTO":
        return "前往事发地";
      case "VERIFY":
        return "验证服务资格";
      case "EXAMINE":
        return "检查车辆";
      case "OPERATION":
        return "作业中";
      case "SENDTO":
        return "前往目的地";
      case "DESTPHOTO":
        return "目的地照片";
      case "SETTLEMENT":
        return "结算中";
      case "FINISH":
        return "任务结束";
      default:
        return "";
    }
  }

  /**
   * Each status returns the label for photos from the step before it in the flow; for example,
   * OPERATION gives the vehicle-check photo label. GIVEUP is handled here but not in
   * GET_FLOW_NAME.
   */
  public static String GET_FLOW_PHOTO_NAME_OLD(String status) {
    switch (status) {
      case "OPERATION":
        return "验车照片";
      case "SENDTO":
        return "作业照片";
      case "SETTLEMENT":
        return "小修作业照片/拖车目的地照片";
      case "FINISH":
        return "结算照片";
      case "GIVEUP":
        return "取消或放弃照片";
      default:
        return "";
    }
  }

  /**
   * Returns null, not an empty string, for a status that is missing from FLOW_ROUTER.
   */
  public static String GET_ROUTER(String status) {
    return FLOW_ROUTER.get(status);
  }

  /**
   * When NEXT_STATUS finds nothing it returns "", which is not a key, so this returns null and
   * callers must handle that.
   */
  public static String NEXT_ROUTER() {
    return FLOW_ROUTER.get(NEXT_STATUS());
  }

  public static String NEXT_STATUS() {
    String next = "";
    // Without both an order and a flow there is no next status.
    if (ORDER_INFO != null && STATUS_FLOW != null) {
      for (int i = 0; i < STATUS_FLOW.length; i++){
        // getTaskState() must be non-null here or the equals call throws; only the first matching
        // slot is used.
        if (ORDER_INFO.getTaskState().equals(STATUS_FLOW[i])) {
          // The current state is the last entry, so the result stays empty.
          if(i == STATUS_FLOW.length - 1) break;
          // A repeated entry at the second-to-last slot leaves no entry after it: "".
          if(STATUS_FLOW[i].equals(STATUS_FLOW[i + 1])) {
            // Example: for the flow [GOTO, GOTO, SENDTO] with state GOTO, the match is at i=0, the
            // duplicate is skipped and SENDTO is returned. Only one repeat is skipped, so [GOTO,
            // GOTO, GOTO] returns GOTO.
            next = i + 2 < STATUS_FLOW.length ? STATUS_FLOW[i + 2] : "";
            break;
          }
          // Example: for the flow [START, GOTO, VERIFY] with state GOTO, the result is VERIFY.
          next = STATUS_FLOW[i + 1];
          break;
        }
      }
    }
    return next;
  }
}
