package com.za.rescue.dealer.ui.standby.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.za.rescue.dealer.db.dao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "OFF_LINE_STATE", keyed by taskId (one row per task), so that delete(entity)
 * removes the row of that task.
 */
public class OffLineStateDao extends AbstractDao<OffLineState, Long> {

    public static final String TABLENAME = "OFF_LINE_STATE";

    /**
     * Properties of entity OffLineState. Each ordinal is the column's position in createTable,
     * its cursor offset in readEntity and its bind index minus one in bindValues.
     */
    public static class Properties {
        /**
         * Integer in the entity but Long as DAO key; getKey widens it and updateKeyAfterInsert
         * narrows it back.
         */
        public final static Property TaskId = new Property(0, Integer.class, "taskId", true, "TASK_ID");
        public final static Property TaskState = new Property(1, String.class, "taskState", false, "TASK_STATE");
    }

    public OffLineStateDao(DaoConfig config) {
        super(config);
    }

    public OffLineStateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TASK_ID INTEGER PRIMARY KEY aliases the rowid, so a plain insert with an existing taskId
        // fails on the key constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"OFF_LINE_STATE\" (" + //
                "\"TASK_ID\" INTEGER PRIMARY KEY," + // 0: taskId
                "\"TASK_STATE\" TEXT);"); // 1: taskState
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OFF_LINE_STATE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OffLineState entity) {
        // Cleared first: null fields are skipped, so they must not keep a previous row's value.
        stmt.clearBindings();
        if (entity.taskId != null) stmt.bindLong(1, entity.taskId);
        if (entity.taskState != null) stmt.bindString(2, entity.taskState);
    }

    /** Same bindings as the DatabaseStatement overload, which it delegates to. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OffLineState entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OffLineState readEntity(Cursor cursor, int offset) {
        OffLineState entity = new OffLineState();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OffLineState entity, int offset) {
        // getInt keeps an int: stored values must fit the Integer field to read back unchanged.
        entity.taskId = cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
        entity.taskState = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    // A null taskId gets the rowid SQLite assigns as its key.
    @Override
    protected final Long updateKeyAfterInsert(OffLineState entity, long rowId) {
        // The cast keeps the low 32 bits: rowId 4294967297 becomes taskId 1 while the returned key
        // stays 4294967297.
        entity.taskId = (int) rowId;
        return rowId;
    }

    @Override
    public Long getKey(OffLineState entity) {
        // Null for a null entity or taskId; otherwise the int widened, so taskId 42 gives key 42L.
        return entity == null || entity.taskId == null ? null : entity.taskId.longValue();
    }

    @Override
    public boolean hasKey(OffLineState entity) {
        // A null taskId counts as no key; the entity argument itself must be non-null.
        return entity.taskId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
