package com.za.rescue.dealer.ui.verify.bean;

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
 * DAO for table "VERIFY_REQUEST" (registered by DaoSession, otherwise unused), keyed by id.
 */
public class VerifyRequestDao extends AbstractDao<VerifyRequest, Long> {

    public static final String TABLENAME = "VERIFY_REQUEST";

    /**
     * Properties of entity VerifyRequest. Each ordinal is the column's position in createTable,
     * its cursor offset in readEntity and its bind index minus one in bindValues.
     */
    public static class Properties {
        /**
         * Maps the field id to the column _id; as INTEGER PRIMARY KEY it is also the row's rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public VerifyRequestDao(DaoConfig config) {
        super(config);
    }

    public VerifyRequestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing on an existing table, so it can run on every
        // schema setup.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"VERIFY_REQUEST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VERIFY_REQUEST\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VerifyRequest entity) {
        // Cleared first: null fields are skipped, so they must not keep a previous row's value.
        stmt.clearBindings();
        // A null id leaves parameter 1 unbound, which binds NULL, so AUTOINCREMENT assigns the key
        // on insert.
        if (entity.id != null) stmt.bindLong(1, entity.id);
    }

    /** Same bindings as the DatabaseStatement overload, which it delegates to. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VerifyRequest entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which matters for joined
        // queries; column 0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VerifyRequest readEntity(Cursor cursor, int offset) {
        VerifyRequest entity = new VerifyRequest();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VerifyRequest entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    // The rowid SQLite assigned becomes the entity's id.
    @Override
    protected final Long updateKeyAfterInsert(VerifyRequest entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(VerifyRequest entity) {
        // A null entity yields a null key rather than an exception.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(VerifyRequest entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
