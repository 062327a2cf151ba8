/*
 * Maps OrderInfoBean objects to rows of ORDER_INFO_BEAN through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, bindValues writes an entity's 38 fields into a
 * prepared statement, and readEntity fills an entity back from a cursor row. All three, plus
 * Properties, must keep one column order: property ordinal n is column position n, cursor offset n
 * and bind index n+1. Boxed and String fields become SQL NULL when null. The three primitive
 * fields (verifyType, holdon, isCurrent) are always written, and their columns are NOT NULL. The
 * key methods report that no key exists.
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
 * DAO for table "ORDER_INFO_BEAN": the current order and its follow tasks. The table has no key,
 * like LOGIN_INFO: insertOrReplace appends a row, loadAll returns rows in insertion order, and
 * rows are removed only by deleteAll.
 */
public class OrderInfoBeanDao extends AbstractDao<OrderInfoBean, Void> {

    /**
     * createTable and dropTable spell the table name out as literals instead of using this
     * constant, so a rename must change all three places.
     */
    public static final String TABLENAME = "ORDER_INFO_BEAN";

    /**
     * Properties of entity OrderInfoBean. Each ordinal is the column's position in createTable,
     * its cursor offset in readEntity and its bind index minus one in bindValues.
     */
    public static class Properties {
        public final static Property TaskId = new Property(0, Integer.class, "taskId", false, "TASK_ID");
        public final static Property TaskCode = new Property(1, String.class, "taskCode", false, "TASK_CODE");
        public final static Property TaskState = new Property(2, String.class, "taskState", false, "TASK_STATE");
        public final static Property Flow = new Property(3, String.class, "flow", false, "FLOW");
        public final static Property FlowType = new Property(4, Integer.class, "flowType", false, "FLOW_TYPE");
        public final static Property SettleType = new Property(5, Integer.class, "settleType", false, "SETTLE_TYPE");
        /**
         * VerifyType is int.class rather than Integer, so its column is declared NOT NULL,
         * bindValues always binds it and readEntity reads it without a null check.
         */
        public final static Property VerifyType = new Property(6, int.class, "verifyType", false, "VERIFY_TYPE");
        public final static Property VerifyValue = new Property(7, String.class, "verifyValue", false, "VERIFY_VALUE");
        public final static Property ServiceTypeName = new Property(8, String.class, "serviceTypeName", false, "SERVICE_TYPE_NAME");
        public final static Property OrderSource = new Property(9, String.class, "orderSource", false, "ORDER_SOURCE");
        public final static Property ExternalCode = new Property(10, String.class, "externalCode", false, "EXTERNAL_CODE");
        public final static Property CarBrand = new Property(11, String.class, "carBrand", false, "CAR_BRAND");
        public final static Property CarModel = new Property(12, String.class, "carModel", false, "CAR_MODEL");
        public final static Property CarNo = new Property(13, String.class, "carNo", false, "CAR_NO");
        public final static Property CarVin = new Property(14, String.class, "carVin", false, "CAR_VIN");
        public final static Property PlateNumber = new Property(15, String.class, "plateNumber", false, "PLATE_NUMBER");
        public final static Property CustomerName = new Property(16, String.class, "customerName", false, "CUSTOMER_NAME");
        public final static Property CustomerPhone = new Property(17, String.class, "customerPhone", false, "CUSTOMER_PHONE");
        public final static Property Hotline = new Property(18, String.class, "hotline", false, "HOTLINE");
        public final static Property Address = new Property(19, String.class, "address", false, "ADDRESS");
        public final static Property AddressProperty = new Property(20, String.class, "addressProperty", false, "ADDRESS_PROPERTY");
        public final static Property AddressRemark = new Property(21, String.class, "addressRemark", false, "ADDRESS_REMARK");
        public final static Property VehiclePointRemark = new Property(22, String.class, "vehiclePointRemark", false, "VEHICLE_POINT_REMARK");
        public final static Property Lat = new Property(23, Double.class, "lat", false, "LAT");
        public final static Property Lng = new Property(24, Double.class, "lng", false, "LNG");
        public final static Property DistAddress = new Property(25, String.class, "distAddress", false, "DIST_ADDRESS");
        /**
         * The column name follows the field's lower-case 'a', so it is DISTADDRESS_PROPERTY and
         * not DIST_ADDRESS_PROPERTY; queries built by hand must use this spelling.
         */
        public final static Property DistaddressProperty = new Property(26, String.class, "distaddressProperty", false, "DISTADDRESS_PROPERTY");
        public final static Property DistAddressRemark = new Property(27, String.class, "distAddressRemark", false, "DIST_ADDRESS_REMARK");
        public final static Property DestinationRemark = new Property(28, String.class, "destinationRemark", false, "DESTINATION_REMARK");
        public final static Property DistLat = new Property(29, Double.class, "distLat", false, "DIST_LAT");
        public final static Property DistLng = new Property(30, Double.class, "distLng", false, "DIST_LNG");
        public final static Property DispatchTime = new Property(31, String.class, "dispatchTime", false, "DISPATCH_TIME");
        public final static Property ExpectArriveTime = new Property(32, String.class, "expectArriveTime", false, "EXPECT_ARRIVE_TIME");
        public final static Property AcceptTime = new Property(33, String.class, "acceptTime", false, "ACCEPT_TIME");
        public final static Property ArriveTime = new Property(34, String.class, "arriveTime", false, "ARRIVE_TIME");
        public final static Property ArriveDestTime = new Property(35, String.class, "arriveDestTime", false, "ARRIVE_DEST_TIME");
        /**
         * Both boolean properties are stored as INTEGER 0 or 1, since SQLite has no boolean column
         * type.
         */
        public final static Property Holdon = new Property(36, boolean.class, "holdon", false, "HOLDON");
        public final static Property IsCurrent = new Property(37, boolean.class, "isCurrent", false, "IS_CURRENT");
    }

    /**
     * Both constructors hand the DaoConfig, which carries this table's column metadata, to
     * AbstractDao; the second one also ties the DAO to a DaoSession.
     */
    public OrderInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public OrderInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table and its rows are left as they are; with false,
        // SQLite raises an error if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Integer fields map to INTEGER, String fields to TEXT and Double fields to REAL, and only
        // the primitive-backed columns are NOT NULL. There is no PRIMARY KEY, so SQLite's implicit
        // rowid is the only row identity. Because CREATE TABLE IF NOT EXISTS never alters an
        // existing table, a new column also needs a schema change on databases that already have
        // this table.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_INFO_BEAN\" (" + //
                "\"TASK_ID\" INTEGER," + // 0: taskId
                "\"TASK_CODE\" TEXT," + // 1: taskCode
                "\"TASK_STATE\" TEXT," + // 2: taskState
                "\"FLOW\" TEXT," + // 3: flow
                "\"FLOW_TYPE\" INTEGER," + // 4: flowType
                "\"SETTLE_TYPE\" INTEGER," + // 5: settleType
                "\"VERIFY_TYPE\" INTEGER NOT NULL," + // 6: verifyType
                "\"VERIFY_VALUE\" TEXT," + // 7: verifyValue
                "\"SERVICE_TYPE_NAME\" TEXT," + // 8: serviceTypeName
                "\"ORDER_SOURCE\" TEXT," + // 9: orderSource
                "\"EXTERNAL_CODE\" TEXT," + // 10: externalCode
                "\"CAR_BRAND\" TEXT," + // 11: carBrand
                "\"CAR_MODEL\" TEXT," + // 12: carModel
                "\"CAR_NO\" TEXT," + // 13: carNo
                "\"CAR_VIN\" TEXT," + // 14: carVin
                "\"PLATE_NUMBER\" TEXT," + // 15: plateNumber
                "\"CUSTOMER_NAME\" TEXT," + // 16: customerName
                "\"CUSTOMER_PHONE\" TEXT," + // 17: customerPhone
                "\"HOTLINE\" TEXT," + // 18: hotline
                "\"ADDRESS\" TEXT," + // 19: address
                "\"ADDRESS_PROPERTY\" TEXT," + // 20: addressProperty
                "\"ADDRESS_REMARK\" TEXT," + // 21: addressRemark
                "\"VEHICLE_POINT_REMARK\" TEXT," + // 22: vehiclePointRemark
                "\"LAT\" REAL," + // 23: lat
                "\"LNG\" REAL," + // 24: lng
                "\"DIST_ADDRESS\" TEXT," + // 25: distAddress
                "\"DISTADDRESS_PROPERTY\" TEXT," + // 26: distaddressProperty
                "\"DIST_ADDRESS_REMARK\" TEXT," + // 27: distAddressRemark
                "\"DESTINATION_REMARK\" TEXT," + // 28: destinationRemark
                "\"DIST_LAT\" REAL," + // 29: distLat
                "\"DIST_LNG\" REAL," + // 30: distLng
                "\"DISPATCH_TIME\" TEXT," + // 31: dispatchTime
                "\"EXPECT_ARRIVE_TIME\" TEXT," + // 32: expectArriveTime
                "\"ACCEPT_TIME\" TEXT," + // 33: acceptTime
                "\"ARRIVE_TIME\" TEXT," + // 34: arriveTime
                "\"ARRIVE_DEST_TIME\" TEXT," + // 35: arriveDestTime
                "\"HOLDON\" INTEGER NOT NULL," + // 36: holdon
                "\"IS_CURRENT\" INTEGER NOT NULL);"); // 37: isCurrent
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table discards every stored order row along with the schema.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_INFO_BEAN\"");
    }

    /**
     * SQLite parameters are 1-based, so each bind index is the property ordinal plus one. For
     * example, taskId (ordinal 0) binds at 1 and isCurrent (ordinal 37) binds at 38.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderInfoBean entity) {
        // Cleared first: null fields are skipped, so they must not keep a previous row's value.
        stmt.clearBindings();
        // The Integer is unboxed and widened to long for bindLong. A null taskId leaves parameter
        // 1 unbound, which stores SQL NULL.
        if (entity.taskId != null) stmt.bindLong(1, entity.taskId);
        if (entity.taskCode != null) stmt.bindString(2, entity.taskCode);
        if (entity.taskState != null) stmt.bindString(3, entity.taskState);
        if (entity.flow != null) stmt.bindString(4, entity.flow);
        if (entity.flowType != null) stmt.bindLong(5, entity.flowType);
        if (entity.settleType != null) stmt.bindLong(6, entity.settleType);
        // No null check is possible or needed for a primitive int. A bean whose verifyType was
        // never set stores 0, which satisfies the NOT NULL column.
        stmt.bindLong(7, entity.verifyType);
        if (entity.verifyValue != null) stmt.bindString(8, entity.verifyValue);
        if (entity.serviceTypeName != null) stmt.bindString(9, entity.serviceTypeName);
        if (entity.orderSource != null) stmt.bindString(10, entity.orderSource);
        if (entity.externalCode != null) stmt.bindString(11, entity.externalCode);
        if (entity.carBrand != null) stmt.bindString(12, entity.carBrand);
        if (entity.carModel != null) stmt.bindString(13, entity.carModel);
        if (entity.carNo != null) stmt.bindString(14, entity.carNo);
        if (entity.carVin != null) stmt.bindString(15, entity.carVin);
        if (entity.plateNumber != null) stmt.bindString(16, entity.plateNumber);
        if (entity.customerName != null) stmt.bindString(17, entity.customerName);
        if (entity.customerPhone != null) stmt.bindString(18, entity.customerPhone);
        if (entity.hotline != null) stmt.bindString(19, entity.hotline);
        if (entity.address != null) stmt.bindString(20, entity.address);
        if (entity.addressProperty != null) stmt.bindString(21, entity.addressProperty);
        if (entity.addressRemark != null) stmt.bindString(22, entity.addressRemark);
        if (entity.vehiclePointRemark != null) stmt.bindString(23, entity.vehiclePointRemark);
        // Coordinates are unboxed only when present, so a missing lat or lng stays NULL in the row
        // instead of becoming 0.0.
        if (entity.lat != null) stmt.bindDouble(24, entity.lat);
        if (entity.lng != null) stmt.bindDouble(25, entity.lng);
        if (entity.distAddress != null) stmt.bindString(26, entity.distAddress);
        if (entity.distaddressProperty != null) stmt.bindString(27, entity.distaddressProperty);
        if (entity.distAddressRemark != null) stmt.bindString(28, entity.distAddressRemark);
        if (entity.destinationRemark != null) stmt.bindString(29, entity.destinationRemark);
        // A missing destination is stored as NULL here, but a destination sent as 0 is stored as
        // 0.0. Readers therefore have to treat both NULL and 0 as "no destination".
        if (entity.distLat != null) stmt.bindDouble(30, entity.distLat);
        if (entity.distLng != null) stmt.bindDouble(31, entity.distLng);
        if (entity.dispatchTime != null) stmt.bindString(32, entity.dispatchTime);
        if (entity.expectArriveTime != null) stmt.bindString(33, entity.expectArriveTime);
        if (entity.acceptTime != null) stmt.bindString(34, entity.acceptTime);
        if (entity.arriveTime != null) stmt.bindString(35, entity.arriveTime);
        if (entity.arriveDestTime != null) stmt.bindString(36, entity.arriveDestTime);
        // Each boolean is written as 1 or 0 so that readEntity can turn it back with a non-zero
        // test.
        stmt.bindLong(37, entity.holdon ? 1L : 0L);
        stmt.bindLong(38, entity.isCurrent ? 1L : 0L);
    }

    /** Same bindings as the DatabaseStatement overload, which it delegates to. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderInfoBean entity) {
        // The raw Android statement is wrapped so that both overloads share one set of bindings; a
        // column change then needs editing in only one place.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so every row yields a null key.
        return null;
    }

    @Override
    public OrderInfoBean readEntity(Cursor cursor, int offset) {
        // A new bean is built with the no-argument constructor and then filled by the
        // three-argument overload. That overload is also used to refill an instance that already
        // exists.
        OrderInfoBean entity = new OrderInfoBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OrderInfoBean entity, int offset) {
        // The isNull checks keep SQL NULL as Java null. Without them the cursor getters would turn
        // a missing value into 0, so a missing taskId would read back as 0.
        entity.taskId = cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
        entity.taskCode = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.taskState = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.flow = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.flowType = cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4);
        entity.settleType = cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5);
        // verifyType is read directly because its column is NOT NULL and always holds a bound
        // value.
        entity.verifyType = cursor.getInt(offset + 6);
        entity.verifyValue = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.serviceTypeName = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.orderSource = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.externalCode = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.carBrand = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.carModel = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.carNo = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.carVin = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.plateNumber = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        entity.customerName = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        entity.customerPhone = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
        entity.hotline = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
        entity.address = cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19);
        entity.addressProperty = cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20);
        entity.addressRemark = cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21);
        entity.vehiclePointRemark = cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22);
        // Like the other nullable numbers, lat is read through isNull so that a NULL stored by
        // bindValues comes back as null and not 0.0.
        entity.lat = cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23);
        entity.lng = cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24);
        entity.distAddress = cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25);
        entity.distaddressProperty = cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26);
        entity.distAddressRemark = cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27);
        entity.destinationRemark = cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28);
        entity.distLat = cursor.isNull(offset + 29) ? null : cursor.getDouble(offset + 29);
        entity.distLng = cursor.isNull(offset + 30) ? null : cursor.getDouble(offset + 30);
        entity.dispatchTime = cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31);
        entity.expectArriveTime = cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32);
        entity.acceptTime = cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33);
        entity.arriveTime = cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34);
        entity.arriveDestTime = cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35);
        // The flag is read as a short and compared with zero, so any non-zero stored value reads
        // as true; the 1 written by bindValues becomes true again.
        entity.holdon = cursor.getShort(offset + 36) != 0;
        entity.isCurrent = cursor.getShort(offset + 37) != 0;
    }

    // No key column, so an insert sets no key and entities are never attached to the identity scope.
    @Override
    protected final Void updateKeyAfterInsert(OrderInfoBean entity, long rowId) {
        // The rowId SQLite assigns on insert is not copied into the bean, because the bean has no
        // field to hold it.
        return null;
    }

    @Override
    public Void getKey(OrderInfoBean entity) {
        // With a null key there is nothing for greenDAO to index the entity by.
        return null;
    }

    @Override
    public boolean hasKey(OrderInfoBean entity) {
        // Returning false makes every bean look as if it has no stored identity, so no single row
        // can be addressed by key for an update or delete.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
