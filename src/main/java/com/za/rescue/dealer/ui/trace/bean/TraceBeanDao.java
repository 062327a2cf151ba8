/*
 * Maps TraceBean objects to rows of the TRACE_BEAN SQLite table for greenDAO. The table has six
 * NOT NULL columns and no primary key, so the DAO's key type is Void and every key method reports
 * no key. Writes go through bindValues, which fills a prepared statement in column order. Reads go
 * through readEntity, which pulls the same six columns from a cursor starting at a given offset.
 * The Properties ordinals, the createTable column order, the bind indexes and the cursor offsets
 * must all stay in step.
 */
package com.za.rescue.dealer.ui.trace.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.za.rescue.dealer.db.dao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TRACE_BEAN".
*/
public class TraceBeanDao extends AbstractDao<TraceBean, Void> {

    /**
     * The quoted table name in createTable and dropTable repeats this value, so a rename must
     * change all three.
     */
    public static final String TABLENAME = "TRACE_BEAN";

    /**
     * Properties of entity TraceBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal equals the column position in createTable, and the matching bind index is
         * ordinal + 1, so trace_id is bound at index 1 and time at index 6. The false argument
         * marks that no property is a primary key.
         */
        public final static Property Trace_id = new Property(0, int.class, "trace_id", false, "TRACE_ID");
        public final static Property Latitude = new Property(1, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(2, double.class, "longitude", false, "LONGITUDE");
        public final static Property Bearing = new Property(3, float.class, "bearing", false, "BEARING");
        public final static Property Speed = new Property(4, float.class, "speed", false, "SPEED");
        public final static Property Time = new Property(5, long.class, "time", false, "TIME");
    }


    public TraceBeanDao(DaoConfig config) {
        super(config);
    }
    
    public TraceBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement reads CREATE TABLE IF NOT EXISTS "TRACE_BEAN", so
        // running it again on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TRACE_BEAN\" (" + //
                "\"TRACE_ID\" INTEGER NOT NULL ," + // 0: trace_id
                "\"LATITUDE\" REAL NOT NULL ," + // 1: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 2: longitude
                "\"BEARING\" REAL NOT NULL ," + // 3: bearing
                "\"SPEED\" REAL NOT NULL ," + // 4: speed
                "\"TIME\" INTEGER NOT NULL );"); // 5: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false and the table is absent, execSQL raises an error instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRACE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TraceBean entity) {
        // Clearing first keeps values from an earlier use of a reused statement from reaching this
        // row. SQLite bind indexes start at 1.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTrace_id());
        stmt.bindDouble(2, entity.getLatitude());
        stmt.bindDouble(3, entity.getLongitude());
        // Bearing and speed are floats widened to double for the REAL columns, and readEntity
        // narrows them back with getFloat.
        stmt.bindDouble(4, entity.getBearing());
        stmt.bindDouble(5, entity.getSpeed());
        stmt.bindLong(6, entity.getTime());
    }

    /**
     * Same bindings for the Android SQLiteStatement path; both overloads must keep the same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TraceBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTrace_id());
        stmt.bindDouble(2, entity.getLatitude());
        stmt.bindDouble(3, entity.getLongitude());
        stmt.bindDouble(4, entity.getBearing());
        stmt.bindDouble(5, entity.getSpeed());
        stmt.bindLong(6, entity.getTime());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no primary key there is nothing to read, so null is returned.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public TraceBean readEntity(Cursor cursor, int offset) {
        // The offset lets the six columns start partway through a wider cursor. With offset 0,
        // columns 0 to 5 are read.
        TraceBean entity = new TraceBean( //
            cursor.getInt(offset + 0), // trace_id
            cursor.getDouble(offset + 1), // latitude
            cursor.getDouble(offset + 2), // longitude
            cursor.getFloat(offset + 3), // bearing
            cursor.getFloat(offset + 4), // speed
            cursor.getLong(offset + 5) // time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TraceBean entity, int offset) {
        // Overwrites all six fields of an existing entity in place instead of building a new one.
        entity.setTrace_id(cursor.getInt(offset + 0));
        entity.setLatitude(cursor.getDouble(offset + 1));
        entity.setLongitude(cursor.getDouble(offset + 2));
        entity.setBearing(cursor.getFloat(offset + 3));
        entity.setSpeed(cursor.getFloat(offset + 4));
        entity.setTime(cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(TraceBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(TraceBean entity) {
        // No key exists, so the key is always null.
        return null;
    }

    @Override
    public boolean hasKey(TraceBean entity) {
        // Every entity reports that it has no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
