/*
 * greenDAO data access object mapping BaseOfflineRequest to the table BASE_OFFLINE_REQUEST, which
 * has two nullable TEXT columns. Column order must agree across Properties, createTable,
 * bindValues and readEntity: NEXT_TASK_STATE is ordinal 0 and OPERATE_TIME is ordinal 1.
 * Statements bind them 1-based as 1 and 2, while cursors read them at offset and offset + 1. The
 * entity has no primary key, so every key method returns null or false.
 */
package com.za.rescue.dealer.net;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.za.rescue.dealer.db.dao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BASE_OFFLINE_REQUEST".
*/
public class BaseOfflineRequestDao extends AbstractDao<BaseOfflineRequest, Void> {

    public static final String TABLENAME = "BASE_OFFLINE_REQUEST";

    /**
     * Properties of entity BaseOfflineRequest.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, a false primary-key flag, and column
         * name.
         */
        public final static Property NextTaskState = new Property(0, String.class, "nextTaskState", false, "NEXT_TASK_STATE");
        public final static Property OperateTime = new Property(1, String.class, "operateTime", false, "OPERATE_TIME");
    }


    public BaseOfflineRequestDao(DaoConfig config) {
        super(config);
    }
    
    public BaseOfflineRequestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists, instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BASE_OFFLINE_REQUEST\" (" +
                "\"NEXT_TASK_STATE\" TEXT," + // 0: nextTaskState
                "\"OPERATE_TIME\" TEXT);"); // 1: operateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASE_OFFLINE_REQUEST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BaseOfflineRequest entity) {
        // Fields that are null are skipped below, so clearing first makes those columns NULL
        // instead of keeping the previous entity's value on a reused statement.
        stmt.clearBindings();
 
        String nextTaskState = entity.getNextTaskState();
        if (nextTaskState != null) {
            // The bind index is 1-based, so it is one higher than the property ordinal 0.
            stmt.bindString(1, nextTaskState);
        }
 
        String operateTime = entity.getOperateTime();
        if (operateTime != null) {
            stmt.bindString(2, operateTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BaseOfflineRequest entity) {
        // The same binding as above, but for Android's own SQLiteStatement type.
        stmt.clearBindings();
 
        String nextTaskState = entity.getNextTaskState();
        if (nextTaskState != null) {
            stmt.bindString(1, nextTaskState);
        }
 
        String operateTime = entity.getOperateTime();
        if (operateTime != null) {
            stmt.bindString(2, operateTime);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so the key is always null.
        return null;
    }    

    @Override
    public BaseOfflineRequest readEntity(Cursor cursor, int offset) {
        // The offset lets these columns sit anywhere in a wider cursor row; with offset 0, columns
        // 0 and 1 are read.
        BaseOfflineRequest entity = new BaseOfflineRequest(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // nextTaskState
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // operateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BaseOfflineRequest entity, int offset) {
        // Refills an existing entity in place, using the same column order and NULL handling as
        // the constructor path.
        entity.setNextTaskState(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOperateTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /**
     * The SQLite rowId is discarded because the entity has no key field to receive it.
     */
    @Override
    protected final Void updateKeyAfterInsert(BaseOfflineRequest entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(BaseOfflineRequest entity) {
        return null;
    }

    @Override
    public boolean hasKey(BaseOfflineRequest entity) {
        // Reporting no key means greenDAO cannot tell an entity's row by key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
