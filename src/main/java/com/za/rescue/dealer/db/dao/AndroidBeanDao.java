package com.za.rescue.dealer.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ANDROID_BEAN" (registered by DaoSession, otherwise unused), keyed by id.
 */
public class AndroidBeanDao extends AbstractDao<AndroidBean, Long> {

    public static final String TABLENAME = "ANDROID_BEAN";

    /**
     * Properties of entity AndroidBean. Each ordinal is the column's position in createTable,
     * its cursor offset in readEntity and its bind index minus one in bindValues.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public AndroidBeanDao(DaoConfig config) {
        super(config);
    }

    public AndroidBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists an existing table is left as it is instead of raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" is an alias of SQLite's rowid. With AUTOINCREMENT, ids of deleted rows are not
        // handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"ANDROID_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ANDROID_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AndroidBean entity) {
        // Cleared first: null fields are skipped, so they must not keep a previous row's value.
        stmt.clearBindings();
        // A null id leaves parameter 1 unbound, so SQLite assigns the rowid on insert.
        if (entity.id != null) stmt.bindLong(1, entity.id);
    }

    /** Same bindings as the DatabaseStatement overload, which it delegates to. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AndroidBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; id is the first column, at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AndroidBean readEntity(Cursor cursor, int offset) {
        AndroidBean entity = new AndroidBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AndroidBean entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    // The rowid SQLite assigned becomes the entity's id.
    @Override
    protected final Long updateKeyAfterInsert(AndroidBean entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(AndroidBean entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(AndroidBean entity) {
        // Unlike getKey, this requires a non-null entity.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
