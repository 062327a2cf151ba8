/*
 * Wraps one greenDAO session over the SQLite database named rsa_db and offers save, delete and
 * query calls for each stored entity type. The constructor opens the database through a
 * DevOpenHelper, builds a DaoMaster on the writable handle and opens one DaoSession. Every method
 * then fetches its DAO from that shared session and performs a single insert, delete or load.
 * Callers are meant to go through getInstance so they all share the session and its identity
 * cache. Order info and follow tasks both map to the OrderInfoBean table, so writes and clears
 * under either name affect the same rows.
 */
package com.za.rescue.dealer.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.za.rescue.dealer.db.dao.DaoMaster;
import com.za.rescue.dealer.db.dao.DaoSession;
import com.za.rescue.dealer.net.BaseOfflineRequest;
import com.za.rescue.dealer.net.BaseOfflineRequestDao;
import com.za.rescue.dealer.ui.login.LoginInfo;
import com.za.rescue.dealer.ui.login.LoginInfoDao;
import com.za.rescue.dealer.ui.orderConfirm.bean.PaymentInfo;
import com.za.rescue.dealer.ui.orderConfirm.bean.PaymentInfoDao;
import com.za.rescue.dealer.ui.standby.bean.FlowSequenceBean;
import com.za.rescue.dealer.ui.standby.bean.FlowSequenceBeanDao;
import com.za.rescue.dealer.ui.standby.bean.NewTaskInfo;
import com.za.rescue.dealer.ui.standby.bean.NewTaskInfoDao;
import com.za.rescue.dealer.ui.standby.bean.OffLineState;
import com.za.rescue.dealer.ui.standby.bean.OffLineStateDao;
import com.za.rescue.dealer.ui.standby.bean.OffLineUploadInfo;
import com.za.rescue.dealer.ui.standby.bean.OffLineUploadInfoDao;
import com.za.rescue.dealer.ui.standby.bean.OrderCurrentInfoBean;
import com.za.rescue.dealer.ui.standby.bean.OrderCurrentInfoBeanDao;
import com.za.rescue.dealer.ui.standby.bean.OrderInfoBean;
import com.za.rescue.dealer.ui.standby.bean.OrderInfoBeanDao;
import com.za.rescue.dealer.ui.trace.bean.TraceBean;
import com.za.rescue.dealer.ui.trace.bean.TraceBeanDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

@SuppressWarnings("ALL")
public class DbManager {

    /**
     * Used only when getWritableDatabase has to build the open helper itself; getInstance keeps
     * whichever context reached it first.
     */
    private Context mContext;
    private static DbManager instance;
    private static final String dbName = "rsa_db";//数据库
    /**
     * The one session every DAO lookup below comes from; its identity cache lives as long as this
     * manager.
     */
    private DaoSession mDaoSession;
    private DaoMaster mDaoMaster;
    /**
     * greenDAO's DevOpenHelper drops and recreates all tables when the schema version rises, so an
     * upgrade discards stored rows.
     */
    private DaoMaster.DevOpenHelper mDevOpenHelper;

    public DbManager(Context context) {
        this.mContext = context;
        // Creating the helper first lets getWritableDatabase reuse it instead of building its own;
        // the null argument selects the default cursor factory.
        mDevOpenHelper = new DaoMaster.DevOpenHelper(context, dbName, null);
        // Opening the writable handle creates or upgrades the schema, so constructing the manager
        // performs database I/O.
        mDaoMaster = new DaoMaster(getWritableDatabase());
        // newSession uses the Session identity scope, so loading the same key twice through this
        // manager can return the same object.
        mDaoSession = mDaoMaster.newSession();
    }

    public static DbManager getInstance(Context context) {
        // The unlocked check skips the lock once an instance exists, and the second check inside
        // the lock stops two threads that both saw null from building two managers. Only the first
        // caller's context is kept; later context arguments are ignored.
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager(context);
                }
            }
        }
        return instance;
    }

    private SQLiteDatabase getReadableDatabase() {
        return mDevOpenHelper.getReadableDatabase();
    }

    private SQLiteDatabase getWritableDatabase() {
        // Falls back to building a helper from the stored context if none exists yet.
        if (mDevOpenHelper == null) {
            mDevOpenHelper = new DaoMaster.DevOpenHelper(mContext, dbName, null);
        }
        return mDevOpenHelper.getWritableDatabase();
    }


    //    保存用户信息
    public void saveLoginInfo(LoginInfo loginInfo) {
        LoginInfoDao loginInfoDao = mDaoSession.getLoginInfoDao();
        // insertOrReplace overwrites a row with the same primary key instead of failing, so saving
        // the same login again does not add a duplicate.
        loginInfoDao.insertOrReplace(loginInfo);
    }

    //    保存当前订单信息
    public void saveCurrentOrderInfo(OrderCurrentInfoBean orderInfo) {
        OrderCurrentInfoBeanDao orderCurrentInfoBeanDao = mDaoSession.getOrderCurrentInfoBeanDao();
        orderCurrentInfoBeanDao.insertOrReplace(orderInfo);
    }

    //    保存任务信息
    public void saveOrderInfo(OrderInfoBean orderInfo) {
        OrderInfoBeanDao orderInfoBeanDao = mDaoSession.getOrderInfoBeanDao();
        // Writes to the same OrderInfoBean table as saveFollowTasks; a row with the same key is
        // replaced.
        orderInfoBeanDao.insertOrReplace(orderInfo);
    }

    //    保存任务执行顺序信息
    public void saveFlowSequences(List<FlowSequenceBean> flows) {
        FlowSequenceBeanDao flowSequenceBeanDao = mDaoSession.getFlowSequenceBeanDao();
        // insertInTx writes the whole list in one transaction, so if any element fails, for
        // example on a duplicate key, the whole batch is rolled back; an empty list inserts
        // nothing.
        flowSequenceBeanDao.insertInTx(flows);
    }

    //    保存OrderInfo列表
    public void saveFollowTasks(List<OrderInfoBean> follows) {
        OrderInfoBeanDao orderInfoBeanDao = mDaoSession.getOrderInfoBeanDao();
        // Unlike saveOrderInfo this is a plain insert, so a follow task whose key is already
        // stored makes the whole batch fail.
        orderInfoBeanDao.insertInTx(follows);
    }

    //    保存新任务
    public void saveNewTask(NewTaskInfo orderInfo) {
        NewTaskInfoDao newTaskInfoDao = mDaoSession.getNewTaskInfoDao();
        // A plain insert fails on a primary key already in the table rather than overwriting it.
        newTaskInfoDao.insert(orderInfo);
    }

    //    保存离线信息
    public void saveOffLineUpload(OffLineUploadInfo info) {
        OffLineUploadInfoDao offLineUploadInfoDao = mDaoSession.getOffLineUploadInfoDao();
        // Like saveNewTask, a plain insert, so a key that is already stored makes it fail.
        offLineUploadInfoDao.insert(info);
    }

    //    添加离线数据
    public void addOfflineData(BaseOfflineRequest request) {
        BaseOfflineRequestDao baseOfflineRequestDao = mDaoSession.getBaseOfflineRequestDao();
        baseOfflineRequestDao.insert(request);
    }

    //    添加离线状态
    public void addOfflineState(OffLineState request) {
        OffLineStateDao offLineStateDao = mDaoSession.getOffLineStateDao();
        offLineStateDao.insert(request);
    }

    //    保存支付请求
    public void addPaymentRequest(PaymentInfo bean) {
        PaymentInfoDao payment = mDaoSession.getPaymentInfoDao();
        // insertOrReplace, so saving a payment again with the same key updates it in place.
        payment.insertOrReplace(bean);
    }

    //    保存轨迹追踪
    public void saveTraces(List<TraceBean> traces) {
        TraceBeanDao traceBeanDao = mDaoSession.getTraceBeanDao();
        // The traces are stored in one transaction; queryTraces later reads them back by Trace_id.
        traceBeanDao.insertInTx(traces);
    }

    //    清除用户信息
    public void deleteLoginInfo() {
        LoginInfoDao loginInfoDao = mDaoSession.getLoginInfoDao();
        // deleteAll removes every row of the table; on an empty table it does nothing.
        loginInfoDao.deleteAll();
    }

    //    清除当前订单信息
    public void deleteCurrentOrderInfoList() {
        OrderCurrentInfoBeanDao orderCurrentInfoBeanDao = mDaoSession.getOrderCurrentInfoBeanDao();
        orderCurrentInfoBeanDao.deleteAll();
    }

    //    清除任务信息
    public void deleteOrderInfoList() {
        OrderInfoBeanDao orderInfoBeanDao = mDaoSession.getOrderInfoBeanDao();
        // Clears the OrderInfoBean table, the same rows that clearFollowTasks removes.
        orderInfoBeanDao.deleteAll();
    }

    //    清除task flow
    public void deleteAllFlowSequences() {
        FlowSequenceBeanDao flowSequenceBeanDao = mDaoSession.getFlowSequenceBeanDao();
        flowSequenceBeanDao.deleteAll();
    }

    //    清除新任务
    public void clearNewTasks() {
        NewTaskInfoDao newTaskInfoDao = mDaoSession.getNewTaskInfoDao();
        newTaskInfoDao.deleteAll();
    }

    //    删除followtask
    public void clearFollowTasks() {
        OrderInfoBeanDao orderInfoBeanDao = mDaoSession.getOrderInfoBeanDao();
        // Same table and same effect as deleteOrderInfoList.
        orderInfoBeanDao.deleteAll();
    }

    //    清除离线保存的数据
    public void deleteAllOffLineUpload() {
        OffLineUploadInfoDao offLineUploadInfoDao = mDaoSession.getOffLineUploadInfoDao();
        offLineUploadInfoDao.deleteAll();
    }

    //    删除某条离线保存的数据
    public void deleteOffLineUpload(OffLineUploadInfo request) {
        OffLineUploadInfoDao offLineUploadInfoDao = mDaoSession.getOffLineUploadInfoDao();
        // delete finds the row by the entity's primary key, so the object must carry the key it
        // was stored or loaded with; a null key throws.
        offLineUploadInfoDao.delete(request);
    }

    //清除离线数据的某个请求
    public void removeOfflineData(BaseOfflineRequest request) {
        BaseOfflineRequestDao baseOfflineRequestDao = mDaoSession.getBaseOfflineRequestDao();
        // Matched by primary key, as in deleteOffLineUpload; other queued requests stay.
        baseOfflineRequestDao.delete(request);
    }

    //清除离线数据状态
    public void removeOfflineStateData(OffLineState request) {
        OffLineStateDao offLineStateDao = mDaoSession.getOffLineStateDao();
        offLineStateDao.delete(request);
    }

    //    清除离线数据
    public void clearOfflineData() {
        BaseOfflineRequestDao baseOfflineRequestDao = mDaoSession.getBaseOfflineRequestDao();
        // Drops every queued offline request at once, regardless of key.
        baseOfflineRequestDao.deleteAll();
    }

    //    清除离线状态
    public void clearOffLineState() {
        OffLineStateDao offLineStateDao = mDaoSession.getOffLineStateDao();
        offLineStateDao.deleteAll();
    }

    //    删除某个支付请求
    public void removePayment(PaymentInfo bean) {
        PaymentInfoDao infoDao = mDaoSession.getPaymentInfoDao();
        // Removes only the payment row whose primary key matches bean.
        infoDao.delete(bean);
    }

    //    清除所有的支付请求
    public void clearPaymentAll() {
        PaymentInfoDao paymentInfoDao = mDaoSession.getPaymentInfoDao();
        paymentInfoDao.deleteAll();
    }

    //    清除轨迹追踪
    public void clearTraces() {
        TraceBeanDao traceBeanDao = mDaoSession.getTraceBeanDao();
        // Removes traces for every trace id, not only one.
        traceBeanDao.deleteAll();
    }

    //    查询用户
    public LoginInfo queryLoginInfo() {
        LoginInfoDao loginInfoDao = mDaoSession.getLoginInfoDao();
        // Each loadAll call reads the whole table again. With no rows the method returns null,
        // otherwise the first row that loadAll returns.
        if (loginInfoDao.loadAll() == null || loginInfoDao.loadAll().size() == 0) {
            return null;
        } else {
            return loginInfoDao.loadAll().get(0);
        }
    }

    //    查询当前订单
    public List<OrderCurrentInfoBean> queryCurrentOrderInfoList() {
        OrderCurrentInfoBeanDao orderCurrentInfoBeanDao = mDaoSession.getOrderCurrentInfoBeanDao();
        // loadAll returns every row, or an empty list when the table is empty.
        return orderCurrentInfoBeanDao.loadAll();
    }

    //    查询任务信息
    public List<OrderInfoBean> queryOrderInfoList() {
        OrderInfoBeanDao orderInfoBeanDao = mDaoSession.getOrderInfoBeanDao();
        return orderInfoBeanDao.loadAll();
    }

    //    查询新的任务
    public List<NewTaskInfo> queryNewTasks() {
        NewTaskInfoDao newTaskInfoDao = mDaoSession.getNewTaskInfoDao();
        return newTaskInfoDao.loadAll();
    }

    public List<OffLineUploadInfo> queryOffLineUploadList() {
        OffLineUploadInfoDao offLineUploadInfoDao = mDaoSession.getOffLineUploadInfoDao();
        return offLineUploadInfoDao.loadAll();
    }

    public List<BaseOfflineRequest> queryAllOfflineDatas() {
        BaseOfflineRequestDao baseOfflineRequestDao = mDaoSession.getBaseOfflineRequestDao();
        return baseOfflineRequestDao.loadAll();
    }

    public List<FlowSequenceBean> queryFlowSequences() {
        FlowSequenceBeanDao flowSequenceBeanDao = mDaoSession.getFlowSequenceBeanDao();
        return flowSequenceBeanDao.loadAll();
    }

    public FlowSequenceBean queryFlowSequencesById(int id) {
        FlowSequenceBeanDao flowSequenceBeanDao = mDaoSession.getFlowSequenceBeanDao();
        QueryBuilder<FlowSequenceBean> queryBuilder = flowSequenceBeanDao.queryBuilder();
        // Filters on TaskStateId, not on the row's primary key.
        queryBuilder.where(FlowSequenceBeanDao.Properties.TaskStateId.eq(id));
        // unique returns null when no row matches and throws when more than one row has this
        // TaskStateId.
        return queryBuilder.unique();
    }

    public List<OffLineState> queryOffLineState() {
        OffLineStateDao offLineStateDao = mDaoSession.getOffLineStateDao();
        return offLineStateDao.loadAll();
    }

    public List<OrderInfoBean> queryFollowTasks() {
        OrderInfoBeanDao orderInfoBeanDao = mDaoSession.getOrderInfoBeanDao();
        // Reads the same table as queryOrderInfoList, so both return the same rows.
        return orderInfoBeanDao.loadAll();
    }

    public List<PaymentInfo> queryInfoList() {
        PaymentInfoDao payDao = mDaoSession.getPaymentInfoDao();
        return payDao.loadAll();
    }

    public List<TraceBean> queryTraces(int id) {
        TraceBeanDao traceBeanDao = mDaoSession.getTraceBeanDao();
        QueryBuilder<TraceBean> queryBuilder = traceBeanDao.queryBuilder();
        // list returns every trace with this Trace_id, or an empty list when none match.
        queryBuilder.where(TraceBeanDao.Properties.Trace_id.eq(id));
        return queryBuilder.list();
    }
}
