/*
 * Maps OffLineUploadInfo entities onto the 34-column OFF_LINE_UPLOAD_INFO table for greenDAO.
 * bindValues writes each field at its property ordinal plus one and leaves null fields as SQL
 * NULL. readEntity reads each column at the cursor offset plus that ordinal and turns NULL back
 * into null. After an insert, updateKeyAfterInsert copies the new rowid into entity.id, and getKey
 * and hasKey then report it. Properties ordinals, createTable's column order, bind indices and
 * cursor offsets must all change together when a column is added or moved.
 */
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
 * DAO for table "OFF_LINE_UPLOAD_INFO": uploads saved while offline, replayed later. Keyed by the
 * auto-assigned id, which insert sets on the entity and delete(entity) uses.
 */
public class OffLineUploadInfoDao extends AbstractDao<OffLineUploadInfo, Long> {

    /**
     * The same name is also written as a literal in the createTable and dropTable SQL, so renaming
     * the table means changing all three.
     */
    public static final String TABLENAME = "OFF_LINE_UPLOAD_INFO";

    /**
     * Properties of entity OffLineUploadInfo. Each ordinal is the column's position in createTable,
     * its cursor offset in readEntity and its bind index minus one in bindValues.
     */
    public static class Properties {
        /**
         * Id is a boxed Long, unlike PaymentInfo's primitive id, so null rather than 0 marks an
         * entity that has not been inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UploadType = new Property(1, String.class, "uploadType", false, "UPLOAD_TYPE");
        /**
         * TaskId, UserId, VehicleId, FlowType and TraceIdAB are Integer properties in INTEGER
         * columns: bindValues widens them to long with bindLong, and readEntity narrows them back
         * with getInt.
         */
        public final static Property TaskId = new Property(2, Integer.class, "taskId", false, "TASK_ID");
        public final static Property UserId = new Property(3, Integer.class, "userId", false, "USER_ID");
        public final static Property VehicleId = new Property(4, Integer.class, "vehicleId", false, "VEHICLE_ID");
        public final static Property FlowType = new Property(5, Integer.class, "flowType", false, "FLOW_TYPE");
        public final static Property NextTaskState = new Property(6, String.class, "nextTaskState", false, "NEXT_TASK_STATE");
        public final static Property OperateTime = new Property(7, String.class, "operateTime", false, "OPERATE_TIME");
        public final static Property TraceIdAB = new Property(8, Integer.class, "traceIdAB", false, "TRACE_ID_AB");
        /**
         * TraceIdBC is a String in a TEXT column while TraceIdAB is an Integer, so the two are
         * bound and read with different calls.
         */
        public final static Property TraceIdBC = new Property(9, String.class, "traceIdBC", false, "TRACE_ID_BC");
        /**
         * From SettleType through TotalFee every field is a String in a TEXT column, prices and
         * mileages included; the text is stored as given, so a value such as "12.50" comes back as
         * the same string, and nothing here parses it.
         */
        public final static Property SettleType = new Property(10, String.class, "settleType", false, "SETTLE_TYPE");
        public final static Property SupplierType = new Property(11, String.class, "supplierType", false, "SUPPLIER_TYPE");
        public final static Property StartPrice = new Property(12, String.class, "startPrice", false, "START_PRICE");
        public final static Property UnitPrice = new Property(13, String.class, "unitPrice", false, "UNIT_PRICE");
        public final static Property Mileage = new Property(14, String.class, "mileage", false, "MILEAGE");
        public final static Property BasePrice = new Property(15, String.class, "basePrice", false, "BASE_PRICE");
        public final static Property WheelNum = new Property(16, String.class, "wheelNum", false, "WHEEL_NUM");
        public final static Property WheelPrice = new Property(17, String.class, "wheelPrice", false, "WHEEL_PRICE");
        public final static Property AssistFee = new Property(18, String.class, "assistFee", false, "ASSIST_FEE");
        public final static Property StartMileage = new Property(19, String.class, "startMileage", false, "START_MILEAGE");
        public final static Property CarryMileage = new Property(20, String.class, "carryMileage", false, "CARRY_MILEAGE");
        public final static Property BackMileage = new Property(21, String.class, "backMileage", false, "BACK_MILEAGE");
        public final static Property StartRoadFee = new Property(22, String.class, "startRoadFee", false, "START_ROAD_FEE");
        public final static Property CarryRoadFee = new Property(23, String.class, "carryRoadFee", false, "CARRY_ROAD_FEE");
        public final static Property BackRoadFee = new Property(24, String.class, "backRoadFee", false, "BACK_ROAD_FEE");
        public final static Property WaitFee = new Property(25, String.class, "waitFee", false, "WAIT_FEE");
        public final static Property WheelFee = new Property(26, String.class, "wheelFee", false, "WHEEL_FEE");
        public final static Property DilemmaFee = new Property(27, String.class, "dilemmaFee", false, "DILEMMA_FEE");
        public final static Property OtherFee = new Property(28, String.class, "otherFee", false, "OTHER_FEE");
        public final static Property TotalFee = new Property(29, String.class, "totalFee", false, "TOTAL_FEE");
        /**
         * Lat and Lng are primitive doubles in REAL NOT NULL columns: they are always bound, and
         * an entity whose position was never set stores 0.0.
         */
        public final static Property Lat = new Property(30, double.class, "lat", false, "LAT");
        public final static Property Lng = new Property(31, double.class, "lng", false, "LNG");
        public final static Property Paths = new Property(32, String.class, "paths", false, "PATHS");
        /**
         * NewCarCode, ordinal 33, is the last column: it is read at offset + 33 and bound at index
         * 34.
         */
        public final static Property NewCarCode = new Property(33, String.class, "newCarCode", false, "NEW_CAR_CODE");
    }

    public OffLineUploadInfoDao(DaoConfig config) {
        super(config);
    }

    public OffLineUploadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so calling it on an
        // existing schema leaves the table and its rows untouched.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id uses AUTOINCREMENT, so SQLite never reuses an id: if rows 1 to 3 were inserted and
        // later deleted after upload, the next insert gets 4, not 1.
        db.execSQL("CREATE TABLE " + constraint + "\"OFF_LINE_UPLOAD_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"UPLOAD_TYPE\" TEXT," + // 1: uploadType
                "\"TASK_ID\" INTEGER," + // 2: taskId
                "\"USER_ID\" INTEGER," + // 3: userId
                "\"VEHICLE_ID\" INTEGER," + // 4: vehicleId
                "\"FLOW_TYPE\" INTEGER," + // 5: flowType
                "\"NEXT_TASK_STATE\" TEXT," + // 6: nextTaskState
                "\"OPERATE_TIME\" TEXT," + // 7: operateTime
                "\"TRACE_ID_AB\" INTEGER," + // 8: traceIdAB
                "\"TRACE_ID_BC\" TEXT," + // 9: traceIdBC
                "\"SETTLE_TYPE\" TEXT," + // 10: settleType
                "\"SUPPLIER_TYPE\" TEXT," + // 11: supplierType
                "\"START_PRICE\" TEXT," + // 12: startPrice
                "\"UNIT_PRICE\" TEXT," + // 13: unitPrice
                "\"MILEAGE\" TEXT," + // 14: mileage
                "\"BASE_PRICE\" TEXT," + // 15: basePrice
                "\"WHEEL_NUM\" TEXT," + // 16: wheelNum
                "\"WHEEL_PRICE\" TEXT," + // 17: wheelPrice
                "\"ASSIST_FEE\" TEXT," + // 18: assistFee
                "\"START_MILEAGE\" TEXT," + // 19: startMileage
                "\"CARRY_MILEAGE\" TEXT," + // 20: carryMileage
                "\"BACK_MILEAGE\" TEXT," + // 21: backMileage
                "\"START_ROAD_FEE\" TEXT," + // 22: startRoadFee
                "\"CARRY_ROAD_FEE\" TEXT," + // 23: carryRoadFee
                "\"BACK_ROAD_FEE\" TEXT," + // 24: backRoadFee
                "\"WAIT_FEE\" TEXT," + // 25: waitFee
                "\"WHEEL_FEE\" TEXT," + // 26: wheelFee
                "\"DILEMMA_FEE\" TEXT," + // 27: dilemmaFee
                "\"OTHER_FEE\" TEXT," + // 28: otherFee
                "\"TOTAL_FEE\" TEXT," + // 29: totalFee
                "\"LAT\" REAL NOT NULL," + // 30: lat
                "\"LNG\" REAL NOT NULL," + // 31: lng
                "\"PATHS\" TEXT," + // 32: paths
                "\"NEW_CAR_CODE\" TEXT);"); // 33: newCarCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail; a successful drop
        // deletes every stored upload.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OFF_LINE_UPLOAD_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OffLineUploadInfo entity) {
        // Cleared first: null fields are skipped, so they must not keep a previous row's value.
        stmt.clearBindings();
        // A null id is left unbound, so SQLite assigns the next id. A non-null id is written as
        // is, so a plain insert of an already stored entity hits the primary key and fails, while
        // insertOrReplace overwrites that row.
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.uploadType != null) stmt.bindString(2, entity.uploadType);
        // Integer fields are unboxed to int and widened to long here; a null one is skipped and
        // reads back as null.
        if (entity.taskId != null) stmt.bindLong(3, entity.taskId);
        if (entity.userId != null) stmt.bindLong(4, entity.userId);
        if (entity.vehicleId != null) stmt.bindLong(5, entity.vehicleId);
        if (entity.flowType != null) stmt.bindLong(6, entity.flowType);
        if (entity.nextTaskState != null) stmt.bindString(7, entity.nextTaskState);
        if (entity.operateTime != null) stmt.bindString(8, entity.operateTime);
        if (entity.traceIdAB != null) stmt.bindLong(9, entity.traceIdAB);
        if (entity.traceIdBC != null) stmt.bindString(10, entity.traceIdBC);
        if (entity.settleType != null) stmt.bindString(11, entity.settleType);
        if (entity.supplierType != null) stmt.bindString(12, entity.supplierType);
        if (entity.startPrice != null) stmt.bindString(13, entity.startPrice);
        if (entity.unitPrice != null) stmt.bindString(14, entity.unitPrice);
        if (entity.mileage != null) stmt.bindString(15, entity.mileage);
        if (entity.basePrice != null) stmt.bindString(16, entity.basePrice);
        if (entity.wheelNum != null) stmt.bindString(17, entity.wheelNum);
        if (entity.wheelPrice != null) stmt.bindString(18, entity.wheelPrice);
        if (entity.assistFee != null) stmt.bindString(19, entity.assistFee);
        if (entity.startMileage != null) stmt.bindString(20, entity.startMileage);
        if (entity.carryMileage != null) stmt.bindString(21, entity.carryMileage);
        if (entity.backMileage != null) stmt.bindString(22, entity.backMileage);
        if (entity.startRoadFee != null) stmt.bindString(23, entity.startRoadFee);
        if (entity.carryRoadFee != null) stmt.bindString(24, entity.carryRoadFee);
        if (entity.backRoadFee != null) stmt.bindString(25, entity.backRoadFee);
        if (entity.waitFee != null) stmt.bindString(26, entity.waitFee);
        if (entity.wheelFee != null) stmt.bindString(27, entity.wheelFee);
        if (entity.dilemmaFee != null) stmt.bindString(28, entity.dilemmaFee);
        if (entity.otherFee != null) stmt.bindString(29, entity.otherFee);
        if (entity.totalFee != null) stmt.bindString(30, entity.totalFee);
        // lat and lng are bound without a null check because they are primitives, which satisfies
        // the NOT NULL columns on every insert.
        stmt.bindDouble(31, entity.lat);
        stmt.bindDouble(32, entity.lng);
        if (entity.paths != null) stmt.bindString(33, entity.paths);
        // Index 34 is the last placeholder, one past ordinal 33; an added column would take index
        // 35 here and offset 34 in readEntity.
        if (entity.newCarCode != null) stmt.bindString(34, entity.newCarCode);
    }

    /** Same bindings as the DatabaseStatement overload, which it delegates to. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OffLineUploadInfo entity) {
        // Wrapping the raw statement keeps both statement types on the one set of bind indices
        // above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Unlike PaymentInfoDao.readKey, this checks for NULL and returns null in that case,
        // because _id is not declared NOT NULL here.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OffLineUploadInfo readEntity(Cursor cursor, int offset) {
        OffLineUploadInfo entity = new OffLineUploadInfo();
        // Builds a fresh entity and fills it through the three-argument overload, which holds the
        // full column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OffLineUploadInfo entity, int offset) {
        // offset is where this entity's columns start in the row: with offset 2, id comes from
        // column 2, taskId from column 4 and newCarCode from column 35.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.uploadType = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        // getInt narrows the stored integer to int; these values got there through bindLong of an
        // int, so they fit.
        entity.taskId = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
        entity.userId = cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3);
        entity.vehicleId = cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4);
        entity.flowType = cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5);
        entity.nextTaskState = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.operateTime = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.traceIdAB = cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8);
        entity.traceIdBC = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.settleType = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.supplierType = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.startPrice = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.unitPrice = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.mileage = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.basePrice = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        entity.wheelNum = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        entity.wheelPrice = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
        entity.assistFee = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
        entity.startMileage = cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19);
        entity.carryMileage = cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20);
        entity.backMileage = cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21);
        entity.startRoadFee = cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22);
        entity.carryRoadFee = cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23);
        entity.backRoadFee = cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24);
        entity.waitFee = cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25);
        entity.wheelFee = cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26);
        entity.dilemmaFee = cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27);
        entity.otherFee = cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28);
        entity.totalFee = cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29);
        // No isNull check is made because LAT and LNG are NOT NULL, so each row has a value to
        // read.
        entity.lat = cursor.getDouble(offset + 30);
        entity.lng = cursor.getDouble(offset + 31);
        entity.paths = cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32);
        entity.newCarCode = cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33);
    }

    // The rowid SQLite assigned becomes the entity's id.
    @Override
    protected final Long updateKeyAfterInsert(OffLineUploadInfo entity, long rowId) {
        // Example: with 41 the highest id ever used, inserting an entity with a null id gets rowid
        // 42, which is copied to entity.id and returned as the key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(OffLineUploadInfo entity) {
        // Returns null for a null entity and for one not yet inserted, since the boxed id is
        // returned as is.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(OffLineUploadInfo entity) {
        // True once insert or readEntity has set the id; the entity itself must not be null, since
        // its id field is read directly.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities of this type are not read-only, so greenDAO accepts update calls on them.
        return true;
    }
}
