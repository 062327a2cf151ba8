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
 * DAO for table "NEW_TASK_INFO": pushed new-task messages, without a key.
 */
public class NewTaskInfoDao extends AbstractDao<NewTaskInfo, Void> {

    public static final String TABLENAME = "NEW_TASK_INFO";

    /**
     * Properties of entity NewTaskInfo. Each ordinal is the column's position in createTable,
     * its cursor offset in readEntity and its bind index minus one in bindValues.
     */
    public static class Properties {
        /**
         * The only column, and not a key, so rows cannot be loaded or deleted by key.
         */
        public final static Property Msg = new Property(0, String.class, "msg", false, "MSG");
    }

    public NewTaskInfoDao(DaoConfig config) {
        super(config);
    }

    public NewTaskInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No PRIMARY KEY: SQLite keeps a hidden rowid, which this DAO never reads.
        db.execSQL("CREATE TABLE " + constraint + "\"NEW_TASK_INFO\" (" + //
                "\"MSG\" TEXT);"); // 0: msg
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEW_TASK_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewTaskInfo entity) {
        // Cleared first: null fields are skipped, so they must not keep a previous row's value.
        stmt.clearBindings();
        // A null msg leaves index 1 unbound, so the row stores SQL NULL and reads back as null.
        if (entity.msg != null) stmt.bindString(1, entity.msg);
    }

    /** Same bindings as the DatabaseStatement overload, which it delegates to. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NewTaskInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column to read, so null whatever the cursor holds.
        return null;
    }

    @Override
    public NewTaskInfo readEntity(Cursor cursor, int offset) {
        NewTaskInfo entity = new NewTaskInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NewTaskInfo entity, int offset) {
        entity.msg = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    // No key column, so an insert sets no key and entities are never attached to the identity scope.
    @Override
    protected final Void updateKeyAfterInsert(NewTaskInfo entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(NewTaskInfo entity) {
        return null;
    }

    @Override
    public boolean hasKey(NewTaskInfo entity) {
        // Always false: each insert adds a new row, so the same msg inserted twice is kept twice,
        // with no constraint to stop it.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
