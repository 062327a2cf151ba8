/*
 * greenDAO mapping between CheckVehicleRequest objects and the CHECK_VEHICLE_REQUEST table. The
 * ordinal of each Properties entry fixes that field's column position. createTable uses this
 * order, the bind methods use ordinal+1 as the bind index, and the read methods use
 * offset+ordinal. Nullable Integer and String fields are written as SQL NULL when they are null,
 * and they are read back as null. After an insert, the new rowid is written back into the entity.
 */
package com.za.rescue.dealer.ui.checkVehicle.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.za.rescue.dealer.db.dao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CheckVehicleRequestDao extends AbstractDao<CheckVehicleRequest, Long> {

    public static final String TABLENAME = "CHECK_VEHICLE_REQUEST";

    /**
     * Properties of entity CheckVehicleRequest.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only primitive key column, stored as "_id". Its ordinal 0 makes it the first column
         * in every read and bind.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property TaskId = new Property(1, Integer.class, "taskId", false, "TASK_ID");
        public final static Property UserId = new Property(2, Integer.class, "userId", false, "USER_ID");
        public final static Property VehicleId = new Property(3, Integer.class, "vehicleId", false, "VEHICLE_ID");
        public final static Property Paths = new Property(4, String.class, "paths", false, "PATHS");
    }


    public CheckVehicleRequestDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to the base DAO for session-scoped operations. The one-argument form
     * above has no session.
     */
    public CheckVehicleRequestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, ifNotExists=true gives "CREATE TABLE IF NOT EXISTS ...", so calling it on
        // an existing table does nothing. With false, SQLite raises an error on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHECK_VEHICLE_REQUEST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"TASK_ID\" INTEGER," + // 1: taskId
                "\"USER_ID\" INTEGER," + // 2: userId
                "\"VEHICLE_ID\" INTEGER," + // 3: vehicleId
                "\"PATHS\" TEXT);"); // 4: paths
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists=false, dropping a missing table makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHECK_VEHICLE_REQUEST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CheckVehicleRequest entity) {
        stmt.clearBindings();
        // id 0 is a new entity: left unbound, SQLite assigns the next rowid. Any other id is
        // used as the rowid.
        long id = entity.getId();
        if (id != 0) {
            stmt.bindLong(1, id);
        }
 
        // Bind indexes start at 1, so taskId (ordinal 1) goes to index 2. If a value is not bound,
        // it stays NULL after clearBindings.
        Integer taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindLong(2, taskId);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
 
        Integer vehicleId = entity.getVehicleId();
        if (vehicleId != null) {
            stmt.bindLong(4, vehicleId);
        }
 
        String paths = entity.getPaths();
        if (paths != null) {
            stmt.bindString(5, paths);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CheckVehicleRequest entity) {
        // Same binding as the DatabaseStatement variant above, for the plain Android statement
        // type. Both must change together if a column is added.
        stmt.clearBindings();
        long id = entity.getId();
        if (id != 0) {
            stmt.bindLong(1, id);
        }
 
        Integer taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindLong(2, taskId);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
 
        Integer vehicleId = entity.getVehicleId();
        if (vehicleId != null) {
            stmt.bindLong(4, vehicleId);
        }
 
        String paths = entity.getPaths();
        if (paths != null) {
            stmt.bindString(5, paths);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so it is found at offset.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CheckVehicleRequest readEntity(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor row. The isNull checks
        // keep NULL columns as null instead of the 0 that getInt would return.
        CheckVehicleRequest entity = new CheckVehicleRequest( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // taskId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // vehicleId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // paths
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CheckVehicleRequest entity, int offset) {
        // Fills an existing instance in place with the same column layout as the constructor form
        // above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setTaskId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setVehicleId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setPaths(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CheckVehicleRequest entity, long rowId) {
        // Stores the rowid SQLite assigned, so later updates and deletes of this object reach the
        // row just inserted.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CheckVehicleRequest entity) {
        // A null entity gives a null key and does not fail.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CheckVehicleRequest entity) {
        // Any call throws. Code here tells new entities from stored ones through the id-0 rule in
        // bindValues instead.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base DAO update these entities and refresh them in place.
        return true;
    }
    
}
