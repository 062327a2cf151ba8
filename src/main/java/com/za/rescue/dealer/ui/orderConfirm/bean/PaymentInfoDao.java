/*
 * Maps PaymentInfo entities onto the 14-column PAYMENT_INFO table for greenDAO: the primitive long
 * id goes into the _id column and every other field is a nullable TEXT column. Writes pass through
 * bindValues, which binds each field at its property ordinal plus one. Reads pass through
 * readEntity, which takes each column at the cursor offset plus that ordinal. After an insert,
 * updateKeyAfterInsert copies SQLite's rowid into entity.id, and getKey then returns it. The
 * Properties ordinals, createTable's column order, the bind indices and the cursor offsets must
 * change together whenever a column is added or moved.
 */
package com.za.rescue.dealer.ui.orderConfirm.bean;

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
 * DAO for table "PAYMENT_INFO", keyed by the primitive id, which is always bound: insertOrReplace
 * replaces the row with the same id and delete(entity) removes it.
 */
public class PaymentInfoDao extends AbstractDao<PaymentInfo, Long> {

    /**
     * The same name is also written as a literal in the createTable and dropTable SQL, so renaming
     * the table means changing all three.
     */
    public static final String TABLENAME = "PAYMENT_INFO";

    /**
     * Properties of entity PaymentInfo. Each ordinal is the column's position in createTable,
     * its cursor offset in readEntity and its bind index minus one in bindValues.
     */
    public static class Properties {
        /**
         * Id is the only property whose primary-key flag is true; its type is primitive long, so
         * an entity never has a null id and 0 marks one not yet stored.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property OrderId = new Property(2, String.class, "orderId", false, "ORDER_ID");
        public final static Property TaskOrderId = new Property(3, String.class, "taskOrderId", false, "TASK_ORDER_ID");
        public final static Property SettleType = new Property(4, String.class, "settleType", false, "SETTLE_TYPE");
        public final static Property MileageAb = new Property(5, String.class, "mileageAb", false, "MILEAGE_AB");
        public final static Property MileageBc = new Property(6, String.class, "mileageBc", false, "MILEAGE_BC");
        public final static Property TransitFeeAb = new Property(7, String.class, "transitFeeAb", false, "TRANSIT_FEE_AB");
        public final static Property TransitFeeBc = new Property(8, String.class, "transitFeeBc", false, "TRANSIT_FEE_BC");
        public final static Property ReceivePrice = new Property(9, String.class, "receivePrice", false, "RECEIVE_PRICE");
        public final static Property WaitFee = new Property(10, String.class, "waitFee", false, "WAIT_FEE");
        public final static Property TyreNumber = new Property(11, String.class, "tyreNumber", false, "TYRE_NUMBER");
        public final static Property OtherFee = new Property(12, String.class, "otherFee", false, "OTHER_FEE");
        /**
         * Sign_path, ordinal 13, is created as the fourteenth column, read at offset + 13 and
         * bound at index 14.
         */
        public final static Property Sign_path = new Property(13, String.class, "sign_path", false, "SIGN_PATH");
    }

    public PaymentInfoDao(DaoConfig config) {
        super(config);
    }

    public PaymentInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS, so running it against
        // an existing schema does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the rowid, so
        // the stored key and the rowId passed to updateKeyAfterInsert are the same number.
        db.execSQL("CREATE TABLE " + constraint + "\"PAYMENT_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"ORDER_ID\" TEXT," + // 2: orderId
                "\"TASK_ORDER_ID\" TEXT," + // 3: taskOrderId
                "\"SETTLE_TYPE\" TEXT," + // 4: settleType
                "\"MILEAGE_AB\" TEXT," + // 5: mileageAb
                "\"MILEAGE_BC\" TEXT," + // 6: mileageBc
                "\"TRANSIT_FEE_AB\" TEXT," + // 7: transitFeeAb
                "\"TRANSIT_FEE_BC\" TEXT," + // 8: transitFeeBc
                "\"RECEIVE_PRICE\" TEXT," + // 9: receivePrice
                "\"WAIT_FEE\" TEXT," + // 10: waitFee
                "\"TYRE_NUMBER\" TEXT," + // 11: tyreNumber
                "\"OTHER_FEE\" TEXT," + // 12: otherFee
                "\"SIGN_PATH\" TEXT);"); // 13: sign_path
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; with true it
        // does nothing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAYMENT_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PaymentInfo entity) {
        // Cleared first: null fields are skipped, so they must not keep a previous row's value.
        stmt.clearBindings();
        // id 0 is a new entity: left unbound, SQLite assigns the next rowid.
        if (entity.id != 0) stmt.bindLong(1, entity.id);
        // A null string is left unbound and so stored as SQL NULL; readEntity maps that NULL back
        // to null, so null fields survive a round trip.
        if (entity.userId != null) stmt.bindString(2, entity.userId);
        if (entity.orderId != null) stmt.bindString(3, entity.orderId);
        if (entity.taskOrderId != null) stmt.bindString(4, entity.taskOrderId);
        if (entity.settleType != null) stmt.bindString(5, entity.settleType);
        if (entity.mileageAb != null) stmt.bindString(6, entity.mileageAb);
        if (entity.mileageBc != null) stmt.bindString(7, entity.mileageBc);
        if (entity.transitFeeAb != null) stmt.bindString(8, entity.transitFeeAb);
        if (entity.transitFeeBc != null) stmt.bindString(9, entity.transitFeeBc);
        if (entity.receivePrice != null) stmt.bindString(10, entity.receivePrice);
        if (entity.waitFee != null) stmt.bindString(11, entity.waitFee);
        if (entity.tyreNumber != null) stmt.bindString(12, entity.tyreNumber);
        if (entity.otherFee != null) stmt.bindString(13, entity.otherFee);
        // Index 14 is the last placeholder, matching the fourteen columns; an added column would
        // need index 15 here and offset 14 in readEntity.
        if (entity.sign_path != null) stmt.bindString(14, entity.sign_path);
    }

    /** Same bindings as the DatabaseStatement overload, which it delegates to. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PaymentInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is made because _id is NOT NULL, so column 0 of the entity's slice
        // always holds a value.
        return cursor.getLong(offset + 0);
    }

    @Override
    public PaymentInfo readEntity(Cursor cursor, int offset) {
        PaymentInfo entity = new PaymentInfo();
        // Builds a fresh entity and fills it through the three-argument overload, so the column
        // mapping lives in one place.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PaymentInfo entity, int offset) {
        // offset is where this entity's columns begin in the row; with offset 5, id comes from
        // column 5, userId from column 6 and sign_path from column 18.
        entity.id = cursor.getLong(offset + 0);
        entity.userId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.orderId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.taskOrderId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.settleType = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.mileageAb = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.mileageBc = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.transitFeeAb = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.transitFeeBc = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.receivePrice = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.waitFee = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.tyreNumber = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.otherFee = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.sign_path = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
    }

    // The rowid SQLite used becomes the entity's id.
    @Override
    protected final Long updateKeyAfterInsert(PaymentInfo entity, long rowId) {
        // Example: inserting an entity with id 0 leaves _id unbound; if SQLite assigns rowid 12,
        // entity.id becomes 12 and 12L is returned as the key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(PaymentInfo entity) {
        // The primitive id is boxed, so the result is null only for a null entity; an unsaved
        // entity yields 0L.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(PaymentInfo entity) {
        // Every call throws, so code using this DAO must choose insert, insertOrReplace or update
        // itself rather than ask whether an entity already has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
