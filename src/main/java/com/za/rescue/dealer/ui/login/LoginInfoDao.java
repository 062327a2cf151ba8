/*
 * Maps LoginInfo objects to rows of the LOGIN_INFO SQLite table and back, on top of greenDAO's
 * AbstractDao. The ordinals in Properties, the column order in createTable, the bind positions in
 * both bindValues overloads and the cursor offsets in both readEntity overloads all follow one
 * fixed order of 16 columns, so adding, removing or moving a field means changing all five places
 * together. The table has no primary key: the key type is Void, and each key method returns null
 * or false. Only TERMINAL_ID is declared NOT NULL; every other column may hold NULL.
 */
package com.za.rescue.dealer.ui.login;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.za.rescue.dealer.db.dao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOGIN_INFO".
*/
public class LoginInfoDao extends AbstractDao<LoginInfo, Void> {

    /**
     * createTable and dropTable write the table name as their own literal instead of using this
     * constant, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "LOGIN_INFO";

    /**
     * Properties of entity LoginInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name; the
         * ordinal is the column's position, so SupplierId is column 0, read at cursor offset + 0
         * and bound at statement position 1, and no property sets the primary-key flag.
         */
        public final static Property SupplierId = new Property(0, String.class, "supplierId", false, "SUPPLIER_ID");
        public final static Property SupplierName = new Property(1, String.class, "supplierName", false, "SUPPLIER_NAME");
        public final static Property SupplierType = new Property(2, Integer.class, "supplierType", false, "SUPPLIER_TYPE");
        public final static Property JobNumber = new Property(3, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property Password = new Property(4, String.class, "password", false, "PASSWORD");
        public final static Property VehicleId = new Property(5, String.class, "vehicleId", false, "VEHICLE_ID");
        public final static Property VehicleName = new Property(6, String.class, "vehicleName", false, "VEHICLE_NAME");
        /**
         * TerminalId is the only property with a primitive type, which matches its NOT NULL column
         * and the unconditional bind and read further down.
         */
        public final static Property TerminalId = new Property(7, long.class, "terminalId", false, "TERMINAL_ID");
        public final static Property VehicleState = new Property(8, Integer.class, "vehicleState", false, "VEHICLE_STATE");
        public final static Property Status = new Property(9, Integer.class, "status", false, "STATUS");
        public final static Property UserId = new Property(10, Integer.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(11, String.class, "userName", false, "USER_NAME");
        public final static Property UserPhone = new Property(12, String.class, "userPhone", false, "USER_PHONE");
        public final static Property EnterMileage = new Property(13, String.class, "enterMileage", false, "ENTER_MILEAGE");
        public final static Property ServiceList = new Property(14, String.class, "serviceList", false, "SERVICE_LIST");
        public final static Property LoginLogId = new Property(15, Integer.class, "loginLogId", false, "LOGIN_LOG_ID");
    }


    public LoginInfoDao(DaoConfig config) {
        super(config);
    }
    
    public LoginInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ...", so calling
        // it on an existing table does nothing instead of failing with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared PRIMARY KEY, so rows are only told apart by SQLite's own rowid,
        // which this DAO never reads.
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN_INFO\" (" + //
                "\"SUPPLIER_ID\" TEXT," + // 0: supplierId
                "\"SUPPLIER_NAME\" TEXT," + // 1: supplierName
                "\"SUPPLIER_TYPE\" INTEGER," + // 2: supplierType
                "\"JOB_NUMBER\" TEXT," + // 3: jobNumber
                "\"PASSWORD\" TEXT," + // 4: password
                "\"VEHICLE_ID\" TEXT," + // 5: vehicleId
                "\"VEHICLE_NAME\" TEXT," + // 6: vehicleName
                "\"TERMINAL_ID\" INTEGER NOT NULL ," + // 7: terminalId
                "\"VEHICLE_STATE\" INTEGER," + // 8: vehicleState
                "\"STATUS\" INTEGER," + // 9: status
                "\"USER_ID\" INTEGER," + // 10: userId
                "\"USER_NAME\" TEXT," + // 11: userName
                "\"USER_PHONE\" TEXT," + // 12: userPhone
                "\"ENTER_MILEAGE\" TEXT," + // 13: enterMileage
                "\"SERVICE_LIST\" TEXT," + // 14: serviceList
                "\"LOGIN_LOG_ID\" INTEGER);"); // 15: loginLogId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LoginInfo entity) {
        // Resetting every parameter to NULL first matters because null fields are skipped below;
        // without it a reused statement would keep the previous entity's value in that position.
        stmt.clearBindings();
 
        // Bind positions are 1-based, one more than the property ordinal, so supplierId (ordinal
        // 0) goes to position 1 and loginLogId (ordinal 15) to position 16.
        String supplierId = entity.getSupplierId();
        if (supplierId != null) {
            stmt.bindString(1, supplierId);
        }
 
        String supplierName = entity.getSupplierName();
        if (supplierName != null) {
            stmt.bindString(2, supplierName);
        }
 
        // The Integer is unboxed and widened to long for bindLong, since SQLite stores every
        // INTEGER column as a 64-bit value.
        Integer supplierType = entity.getSupplierType();
        if (supplierType != null) {
            stmt.bindLong(3, supplierType);
        }
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(4, jobNumber);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(5, password);
        }
 
        String vehicleId = entity.getVehicleId();
        if (vehicleId != null) {
            stmt.bindString(6, vehicleId);
        }
 
        String vehicleName = entity.getVehicleName();
        if (vehicleName != null) {
            stmt.bindString(7, vehicleName);
        }
        // terminalId is a primitive long and is bound with no null check, as TERMINAL_ID rejects
        // NULL.
        stmt.bindLong(8, entity.getTerminalId());
 
        Integer vehicleState = entity.getVehicleState();
        if (vehicleState != null) {
            stmt.bindLong(9, vehicleState);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(10, status);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(11, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(12, userName);
        }
 
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(13, userPhone);
        }
 
        String enterMileage = entity.getEnterMileage();
        if (enterMileage != null) {
            stmt.bindString(14, enterMileage);
        }
 
        String serviceList = entity.getServiceList();
        if (serviceList != null) {
            stmt.bindString(15, serviceList);
        }
 
        Integer loginLogId = entity.getLoginLogId();
        if (loginLogId != null) {
            stmt.bindLong(16, loginLogId);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, written for a raw SQLiteStatement; the two
     * bodies must stay identical or rows would differ depending on which statement type the caller
     * uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LoginInfo entity) {
        stmt.clearBindings();
 
        String supplierId = entity.getSupplierId();
        if (supplierId != null) {
            stmt.bindString(1, supplierId);
        }
 
        String supplierName = entity.getSupplierName();
        if (supplierName != null) {
            stmt.bindString(2, supplierName);
        }
 
        Integer supplierType = entity.getSupplierType();
        if (supplierType != null) {
            stmt.bindLong(3, supplierType);
        }
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(4, jobNumber);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(5, password);
        }
 
        String vehicleId = entity.getVehicleId();
        if (vehicleId != null) {
            stmt.bindString(6, vehicleId);
        }
 
        String vehicleName = entity.getVehicleName();
        if (vehicleName != null) {
            stmt.bindString(7, vehicleName);
        }
        stmt.bindLong(8, entity.getTerminalId());
 
        Integer vehicleState = entity.getVehicleState();
        if (vehicleState != null) {
            stmt.bindLong(9, vehicleState);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(10, status);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(11, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(12, userName);
        }
 
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(13, userPhone);
        }
 
        String enterMileage = entity.getEnterMileage();
        if (enterMileage != null) {
            stmt.bindString(14, enterMileage);
        }
 
        String serviceList = entity.getServiceList();
        if (serviceList != null) {
            stmt.bindString(15, serviceList);
        }
 
        Integer loginLogId = entity.getLoginLogId();
        if (loginLogId != null) {
            stmt.bindLong(16, loginLogId);
        }
    }

    /**
     * With a Void key there is no key column to read, so the result is always null.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public LoginInfo readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row: at offset 0 supplierId is
        // column 0, while at offset 3 it is column 3 and loginLogId is column 18.
        LoginInfo entity = new LoginInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // supplierId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // supplierName
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // supplierType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // jobNumber
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // password
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // vehicleId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // vehicleName
            cursor.getLong(offset + 7), // terminalId
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // vehicleState
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // status
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // userId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // userName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // userPhone
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // enterMileage
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // serviceList
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15) // loginLogId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LoginInfo entity, int offset) {
        // Refills an existing LoginInfo in place through its setters, using the same column order
        // and null handling as the constructor-based overload above.
        entity.setSupplierId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSupplierName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSupplierType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setJobNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPassword(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVehicleId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVehicleName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTerminalId(cursor.getLong(offset + 7));
        entity.setVehicleState(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setStatus(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setUserId(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setUserName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUserPhone(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setEnterMileage(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setServiceList(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLoginLogId(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(LoginInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * There is no key column, so no LoginInfo has a key value to return.
     */
    @Override
    public Void getKey(LoginInfo entity) {
        return null;
    }

    /**
     * Returning false makes AbstractDao treat every LoginInfo as having no key.
     */
    @Override
    public boolean hasKey(LoginInfo entity) {
        return false;
    }

    /**
     * Tells AbstractDao that LoginInfo can be changed after it is built, which matches the
     * setter-based readEntity overload.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
