/*
 * This greenDAO DAO maps FlowSequenceBean to the FLOW_SEQUENCE_BEAN table, which has no primary
 * key. Each of the five Properties has an ordinal that is used three ways: as the column position
 * in CREATE TABLE, as the cursor offset in readEntity, and, plus one, as the bind index in
 * bindValues. Adding or reordering a column therefore means changing all of these together. Key
 * methods report that entities have no key. The three int columns are NOT NULL, while app and json
 * may hold NULL.
 */
package com.za.rescue.dealer.ui.standby.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.za.rescue.dealer.db.dao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class FlowSequenceBeanDao extends AbstractDao<FlowSequenceBean, Void> {

    public static final String TABLENAME = "FLOW_SEQUENCE_BEAN";


    public static class Properties {
        /**
         * Ordinal 0 here means cursor column offset+0 and bind index 1; the same off-by-one holds
         * for every property.
         */
        public final static Property TaskStateId = new Property(0, int.class, "taskStateId", false, "TASK_STATE_ID");
        public final static Property TaskState = new Property(1, int.class, "taskState", false, "TASK_STATE");
        public final static Property IsEnd = new Property(2, int.class, "isEnd", false, "IS_END");
        public final static Property App = new Property(3, String.class, "app", false, "APP");
        public final static Property Json = new Property(4, String.class, "json", false, "JSON");
    }


    public FlowSequenceBeanDao(DaoConfig config) {
        super(config);
    }

    public FlowSequenceBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table is a no-op rather than an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FLOW_SEQUENCE_BEAN\" (" + //
                "\"TASK_STATE_ID\" INTEGER NOT NULL ," + // 0: taskStateId
                "\"TASK_STATE\" INTEGER NOT NULL ," + // 1: taskState
                "\"IS_END\" INTEGER NOT NULL ," + // 2: isEnd
                "\"APP\" TEXT," + // 3: app
                "\"JSON\" TEXT);"); // 4: json
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FLOW_SEQUENCE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FlowSequenceBean entity) {
        // Clearing first matters because app and json are only bound when non-null; without it, a
        // reused statement would keep the previous entity's strings.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTaskStateId());
        stmt.bindLong(2, entity.getTaskState());
        stmt.bindLong(3, entity.getIsEnd());

        // When app is null, index 4 stays unbound after clearBindings, and SQLite stores NULL in
        // the TEXT column.
        String app = entity.getApp();
        if (app != null) {
            stmt.bindString(4, app);
        }

        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(5, json);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FlowSequenceBean entity) {
        // This overload must mirror the DatabaseStatement version line for line; it serves
        // greenDAO's direct Android SQLiteStatement path.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTaskStateId());
        stmt.bindLong(2, entity.getTaskState());
        stmt.bindLong(3, entity.getIsEnd());

        String app = entity.getApp();
        if (app != null) {
            stmt.bindString(4, app);
        }

        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(5, json);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The key type is Void, so no key column exists and null is the only possible key.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public FlowSequenceBean readEntity(Cursor cursor, int offset) {
        // For a row with offset 0 whose APP column is NULL, isNull(3) is true, so app becomes null
        // rather than the result of getString.
        FlowSequenceBean entity = new FlowSequenceBean( //
                cursor.getInt(offset + 0), // taskStateId
                cursor.getInt(offset + 1), // taskState
                cursor.getInt(offset + 2), // isEnd
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // app
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // json
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, FlowSequenceBean entity, int offset) {
        // Overwrites every field of an existing object in the same column order as the
        // constructor-based readEntity.
        entity.setTaskStateId(cursor.getInt(offset + 0));
        entity.setTaskState(cursor.getInt(offset + 1));
        entity.setIsEnd(cursor.getInt(offset + 2));
        entity.setApp(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setJson(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Void updateKeyAfterInsert(FlowSequenceBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(FlowSequenceBean entity) {
        // Every entity reports a null key, so greenDAO cannot identify a stored row from an entity
        // through this DAO.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(FlowSequenceBean entity) {
        // Always false, consistent with getKey returning null for all entities.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh an existing entity object in place through
        // readEntity(cursor, entity, offset).
        return true;
    }

}
