/*
 * Contract for local storage of order data: the current order, its current and waiting flow
 * states, the flow sequence, follow-up tasks and queued offline uploads. Each of these has query,
 * save and clear calls. According to its own comments, flows are removed before the order data API
 * is called, and queryOrderEnd is called when an order finishes or is cancelled.
 */
package com.za.rescue.dealer.base;

import com.za.rescue.dealer.ui.standby.bean.DisplayInfo;
import com.za.rescue.dealer.ui.standby.bean.FlowSequenceBean;
import com.za.rescue.dealer.ui.standby.bean.OffLineUploadInfo;
import com.za.rescue.dealer.ui.standby.bean.OrderCurrentInfoBean;
import com.za.rescue.dealer.ui.standby.bean.OrderInfoBean;

import java.util.List;

public interface IM {

    // 查询正在执行的任务
    OrderInfoBean getOrder();

    // 查询当前任务流状态、等待的任务流状态
    OrderCurrentInfoBean getCurrentOrder();

    FlowSequenceBean currentFlow();

    String getNextFlowId();

    String getNextFlowCode();

    // 查询当前任务未执行的任务，仅供等待中时用
    List<OrderInfoBean> getFollowTasks();

    Integer getFollowTasksNum();

    // 查询所有待执行的任务: 包含当前任务
    List<OrderInfoBean> getAllTasks();

    // 查询列表显示信息
    DisplayInfo getDisplayInfo();

    // 完成业务，OrderId 相同且 订单状态 取消、放弃、结束、 进操作结束流程
    // 完成或取消时需要调用
    void queryOrderEnd();

    // 保存当前任务
    void insertOrder(OrderInfoBean bean);

    // 保存当前任务流状态，最新状态多并列多任务流
    void insertOrUpdateCurrentOrder(OrderCurrentInfoBean beans);

    // 保存任务流，多并列多任务流
    void insertOrUpadateFlows(List<FlowSequenceBean> beans);

    // 保存待执行任务
    void insertOrUpadateFollowTasks(List<OrderInfoBean> beans);


    // 删除所有任务流，调用订单数据接口前删除
    void removeFlows();

    // 清除当前任务
    void clearOrder();

    // 清除当前任务流状态
    void clearCurrentOrder();

    // 清除待执行任务
    void clearFollowTasks();

    // 从网络查询最新数据
    void updateFollowTasksFromNet();

    // 离线上传
    void saveOffLineUpload(OffLineUploadInfo bean);

    /**
     * Offline uploads are saved one at a time but are read back and deleted as a whole.
     */
    List<OffLineUploadInfo> queryOffLineUpload();

    void deleteOffLineUpload();

    void checkStateOffLineDate();
}
