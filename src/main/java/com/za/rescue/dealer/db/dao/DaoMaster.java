/*
 * Sets up the greenDAO schema for the app's local SQLite database. The constructor registers 13
 * DAO classes, and newSession hands their configs to a DaoSession. The static helpers create or
 * drop the table of each DAO, in the same order. DevOpenHelper opens the database file and runs
 * createAllTables both when the file is first made and when the version changes. To add an entity,
 * its DAO must be added to the create list, the drop list and the registration list, so that the
 * session and the tables stay in step.
 */
package com.za.rescue.dealer.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import com.za.rescue.dealer.net.BaseOfflineRequestDao;
import com.za.rescue.dealer.ui.checkVehicle.bean.CheckVehicleRequestDao;
import com.za.rescue.dealer.ui.login.LoginInfoDao;
import com.za.rescue.dealer.ui.orderConfirm.bean.PaymentInfoDao;
import com.za.rescue.dealer.ui.standby.bean.FlowSequenceBeanDao;
import com.za.rescue.dealer.ui.standby.bean.NewTaskInfoDao;
import com.za.rescue.dealer.ui.standby.bean.OffLineStateDao;
import com.za.rescue.dealer.ui.standby.bean.OffLineUploadInfoDao;
import com.za.rescue.dealer.ui.standby.bean.OrderCurrentInfoBeanDao;
import com.za.rescue.dealer.ui.standby.bean.OrderInfoBeanDao;
import com.za.rescue.dealer.ui.trace.bean.TraceBeanDao;
import com.za.rescue.dealer.ui.verify.bean.VerifyRequestDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the greenDAO schema: registers the 13 DAOs that DaoSession configures and creates or
 * drops their tables.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Used by both the master and DevOpenHelper. Raising it makes the next open run onUpgrade,
     * which here only adds missing tables. Existing tables keep their old columns, so column
     * changes to an existing entity are not applied by this path.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates the tables of all DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, any table that already exists makes its CREATE statement fail.
        // onCreate relies on the file being new.
        AndroidBeanDao.createTable(db, ifNotExists);
        BaseOfflineRequestDao.createTable(db, ifNotExists);
        CheckVehicleRequestDao.createTable(db, ifNotExists);
        LoginInfoDao.createTable(db, ifNotExists);
        PaymentInfoDao.createTable(db, ifNotExists);
        FlowSequenceBeanDao.createTable(db, ifNotExists);
        NewTaskInfoDao.createTable(db, ifNotExists);
        OffLineStateDao.createTable(db, ifNotExists);
        OffLineUploadInfoDao.createTable(db, ifNotExists);
        OrderCurrentInfoBeanDao.createTable(db, ifNotExists);
        OrderInfoBeanDao.createTable(db, ifNotExists);
        TraceBeanDao.createTable(db, ifNotExists);
        VerifyRequestDao.createTable(db, ifNotExists);
    }

    /** Drops the tables of all DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists false, dropping fails on the first table that is absent.
        AndroidBeanDao.dropTable(db, ifExists);
        BaseOfflineRequestDao.dropTable(db, ifExists);
        CheckVehicleRequestDao.dropTable(db, ifExists);
        LoginInfoDao.dropTable(db, ifExists);
        PaymentInfoDao.dropTable(db, ifExists);
        FlowSequenceBeanDao.dropTable(db, ifExists);
        NewTaskInfoDao.dropTable(db, ifExists);
        OffLineStateDao.dropTable(db, ifExists);
        OffLineUploadInfoDao.dropTable(db, ifExists);
        OrderCurrentInfoBeanDao.dropTable(db, ifExists);
        OrderInfoBeanDao.dropTable(db, ifExists);
        TraceBeanDao.dropTable(db, ifExists);
        VerifyRequestDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform SQLiteDatabase in greenDAO's Database interface, so both constructors
        // end in the same registration.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // DaoSession clones the DaoConfig of every one of these; a missing one makes it fail.
        registerDaoClass(AndroidBeanDao.class);
        registerDaoClass(BaseOfflineRequestDao.class);
        registerDaoClass(CheckVehicleRequestDao.class);
        registerDaoClass(LoginInfoDao.class);
        registerDaoClass(PaymentInfoDao.class);
        registerDaoClass(FlowSequenceBeanDao.class);
        registerDaoClass(NewTaskInfoDao.class);
        registerDaoClass(OffLineStateDao.class);
        registerDaoClass(OffLineUploadInfoDao.class);
        registerDaoClass(OrderCurrentInfoBeanDao.class);
        registerDaoClass(OrderInfoBeanDao.class);
        registerDaoClass(TraceBeanDao.class);
        registerDaoClass(VerifyRequestDao.class);
    }

    /** A session whose DAOs keep one instance per key (entities with a key only). */
    public DaoSession newSession() {
        // In Session scope, loading the same key twice within one session returns the same cached
        // object, not a fresh copy.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // The caller picks the identity scope, e.g. IdentityScopeType.None, which builds a new
        // object on every load.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Opens the database and creates the tables on first use. On a schema version change it creates
     * the tables that are missing and keeps the stored data.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False because the file is new, so no table can exist yet.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by creating missing tables");
            // True so that tables already present are kept with their rows. Only the tables that
            // are absent are created.
            createAllTables(db, true);
        }
    }
}
