/*
 * Builds and holds one greenDAO DAO for each of thirteen entity types over a single database
 * handle. The constructor clones each DAO's shared configuration from the supplied map and sets up
 * that clone's identity cache for the given scope type. It then constructs each DAO on its clone,
 * with this session as owner, and registers it under its entity class so the session's generic
 * entity calls can find it. clear() empties those caches without touching stored rows. The getters
 * hand out the same DAO instances for the life of the session.
 */
package com.za.rescue.dealer.db.dao;

import com.za.rescue.dealer.net.BaseOfflineRequest;
import com.za.rescue.dealer.net.BaseOfflineRequestDao;
import com.za.rescue.dealer.ui.checkVehicle.bean.CheckVehicleRequest;
import com.za.rescue.dealer.ui.checkVehicle.bean.CheckVehicleRequestDao;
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
import com.za.rescue.dealer.ui.verify.bean.VerifyRequest;
import com.za.rescue.dealer.ui.verify.bean.VerifyRequestDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

@SuppressWarnings("ALL")
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of each DAO's configuration; each copy holds the identity cache for its
     * table.
     */
    private final DaoConfig androidBeanDaoConfig;
    private final DaoConfig baseOfflineRequestDaoConfig;
    private final DaoConfig checkVehicleRequestDaoConfig;
    private final DaoConfig loginInfoDaoConfig;
    private final DaoConfig paymentInfoDaoConfig;
    private final DaoConfig flowSequenceBeanDaoConfig;
    private final DaoConfig newTaskInfoDaoConfig;
    private final DaoConfig offLineStateDaoConfig;
    private final DaoConfig offLineUploadInfoDaoConfig;
    private final DaoConfig orderCurrentInfoBeanDaoConfig;
    private final DaoConfig orderInfoBeanDaoConfig;
    private final DaoConfig traceBeanDaoConfig;
    private final DaoConfig verifyRequestDaoConfig;

    /**
     * One DAO per entity, created once in the constructor and returned by the getters.
     */
    private final AndroidBeanDao androidBeanDao;
    private final BaseOfflineRequestDao baseOfflineRequestDao;
    private final CheckVehicleRequestDao checkVehicleRequestDao;
    private final LoginInfoDao loginInfoDao;
    private final PaymentInfoDao paymentInfoDao;
    private final FlowSequenceBeanDao flowSequenceBeanDao;
    private final NewTaskInfoDao newTaskInfoDao;
    private final OffLineStateDao offLineStateDao;
    private final OffLineUploadInfoDao offLineUploadInfoDao;
    private final OrderCurrentInfoBeanDao orderCurrentInfoBeanDao;
    private final OrderInfoBeanDao orderInfoBeanDao;
    private final TraceBeanDao traceBeanDao;
    private final VerifyRequestDao verifyRequestDao;

    /**
     * The same scope type applies to all thirteen caches; daoConfigMap is only read, because each
     * entry is cloned before it is changed.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps the database handle that every DAO built below works on.
        super(db);

        // Cloning gives this session its own config, so setting up its identity scope leaves the
        // map's shared entries unchanged. If the map has no entry for this DAO class, get returns
        // null and clone throws NullPointerException.
        androidBeanDaoConfig = daoConfigMap.get(AndroidBeanDao.class).clone();
        // With IdentityScopeType.None no cache is kept; with Session, loaded entities are cached
        // by key and repeated loads return the same object.
        androidBeanDaoConfig.initIdentityScope(type);

        baseOfflineRequestDaoConfig = daoConfigMap.get(BaseOfflineRequestDao.class).clone();
        baseOfflineRequestDaoConfig.initIdentityScope(type);

        checkVehicleRequestDaoConfig = daoConfigMap.get(CheckVehicleRequestDao.class).clone();
        checkVehicleRequestDaoConfig.initIdentityScope(type);

        loginInfoDaoConfig = daoConfigMap.get(LoginInfoDao.class).clone();
        loginInfoDaoConfig.initIdentityScope(type);

        paymentInfoDaoConfig = daoConfigMap.get(PaymentInfoDao.class).clone();
        paymentInfoDaoConfig.initIdentityScope(type);

        flowSequenceBeanDaoConfig = daoConfigMap.get(FlowSequenceBeanDao.class).clone();
        flowSequenceBeanDaoConfig.initIdentityScope(type);

        newTaskInfoDaoConfig = daoConfigMap.get(NewTaskInfoDao.class).clone();
        newTaskInfoDaoConfig.initIdentityScope(type);

        offLineStateDaoConfig = daoConfigMap.get(OffLineStateDao.class).clone();
        offLineStateDaoConfig.initIdentityScope(type);

        offLineUploadInfoDaoConfig = daoConfigMap.get(OffLineUploadInfoDao.class).clone();
        offLineUploadInfoDaoConfig.initIdentityScope(type);

        orderCurrentInfoBeanDaoConfig = daoConfigMap.get(OrderCurrentInfoBeanDao.class).clone();
        orderCurrentInfoBeanDaoConfig.initIdentityScope(type);

        orderInfoBeanDaoConfig = daoConfigMap.get(OrderInfoBeanDao.class).clone();
        orderInfoBeanDaoConfig.initIdentityScope(type);

        traceBeanDaoConfig = daoConfigMap.get(TraceBeanDao.class).clone();
        traceBeanDaoConfig.initIdentityScope(type);

        // Every config, this last one included, is cloned and set up before any DAO constructor
        // below reads it.
        verifyRequestDaoConfig = daoConfigMap.get(VerifyRequestDao.class).clone();
        verifyRequestDaoConfig.initIdentityScope(type);

        // The DAOs are built only once all configs are ready; each receives its own config and
        // this session as its owner.
        androidBeanDao = new AndroidBeanDao(androidBeanDaoConfig, this);
        baseOfflineRequestDao = new BaseOfflineRequestDao(baseOfflineRequestDaoConfig, this);
        checkVehicleRequestDao = new CheckVehicleRequestDao(checkVehicleRequestDaoConfig, this);
        loginInfoDao = new LoginInfoDao(loginInfoDaoConfig, this);
        paymentInfoDao = new PaymentInfoDao(paymentInfoDaoConfig, this);
        flowSequenceBeanDao = new FlowSequenceBeanDao(flowSequenceBeanDaoConfig, this);
        newTaskInfoDao = new NewTaskInfoDao(newTaskInfoDaoConfig, this);
        offLineStateDao = new OffLineStateDao(offLineStateDaoConfig, this);
        offLineUploadInfoDao = new OffLineUploadInfoDao(offLineUploadInfoDaoConfig, this);
        orderCurrentInfoBeanDao = new OrderCurrentInfoBeanDao(orderCurrentInfoBeanDaoConfig, this);
        orderInfoBeanDao = new OrderInfoBeanDao(orderInfoBeanDaoConfig, this);
        traceBeanDao = new TraceBeanDao(traceBeanDaoConfig, this);
        verifyRequestDao = new VerifyRequestDao(verifyRequestDaoConfig, this);

        // registerDao maps each entity class to its DAO so base-class calls such as insert(entity)
        // or load(Class, key) can find it; an entity class left unregistered would make those
        // calls throw.
        registerDao(AndroidBean.class, androidBeanDao);
        registerDao(BaseOfflineRequest.class, baseOfflineRequestDao);
        registerDao(CheckVehicleRequest.class, checkVehicleRequestDao);
        registerDao(LoginInfo.class, loginInfoDao);
        registerDao(PaymentInfo.class, paymentInfoDao);
        registerDao(FlowSequenceBean.class, flowSequenceBeanDao);
        registerDao(NewTaskInfo.class, newTaskInfoDao);
        registerDao(OffLineState.class, offLineStateDao);
        registerDao(OffLineUploadInfo.class, offLineUploadInfoDao);
        registerDao(OrderCurrentInfoBean.class, orderCurrentInfoBeanDao);
        registerDao(OrderInfoBean.class, orderInfoBeanDao);
        registerDao(TraceBean.class, traceBeanDao);
        registerDao(VerifyRequest.class, verifyRequestDao);
    }

    /**
     * Empties every identity cache so later loads build fresh objects from the database; rows are
     * not deleted, and objects already handed out keep their current values.
     */
    public void clear() {
        androidBeanDaoConfig.clearIdentityScope();
        baseOfflineRequestDaoConfig.clearIdentityScope();
        checkVehicleRequestDaoConfig.clearIdentityScope();
        loginInfoDaoConfig.clearIdentityScope();
        paymentInfoDaoConfig.clearIdentityScope();
        flowSequenceBeanDaoConfig.clearIdentityScope();
        newTaskInfoDaoConfig.clearIdentityScope();
        offLineStateDaoConfig.clearIdentityScope();
        offLineUploadInfoDaoConfig.clearIdentityScope();
        orderCurrentInfoBeanDaoConfig.clearIdentityScope();
        orderInfoBeanDaoConfig.clearIdentityScope();
        traceBeanDaoConfig.clearIdentityScope();
        verifyRequestDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the instance built in the constructor; no new DAO is created per call.
     */
    public AndroidBeanDao getAndroidBeanDao() {
        return androidBeanDao;
    }

    /**
     * This is the DAO that DbManager's offline save, remove, clear and query calls use.
     */
    public BaseOfflineRequestDao getBaseOfflineRequestDao() {
        return baseOfflineRequestDao;
    }

    public CheckVehicleRequestDao getCheckVehicleRequestDao() {
        return checkVehicleRequestDao;
    }

    public LoginInfoDao getLoginInfoDao() {
        return loginInfoDao;
    }

    public PaymentInfoDao getPaymentInfoDao() {
        return paymentInfoDao;
    }

    public FlowSequenceBeanDao getFlowSequenceBeanDao() {
        return flowSequenceBeanDao;
    }

    public NewTaskInfoDao getNewTaskInfoDao() {
        return newTaskInfoDao;
    }

    public OffLineStateDao getOffLineStateDao() {
        return offLineStateDao;
    }

    public OffLineUploadInfoDao getOffLineUploadInfoDao() {
        return offLineUploadInfoDao;
    }

    public OrderCurrentInfoBeanDao getOrderCurrentInfoBeanDao() {
        return orderCurrentInfoBeanDao;
    }

    public OrderInfoBeanDao getOrderInfoBeanDao() {
        return orderInfoBeanDao;
    }

    public TraceBeanDao getTraceBeanDao() {
        return traceBeanDao;
    }

    /**
     * Like the other getters, returns the field set once in the constructor without touching the
     * database.
     */
    public VerifyRequestDao getVerifyRequestDao() {
        return verifyRequestDao;
    }

}
