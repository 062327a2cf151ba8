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
 * DAO for table "ORDER_CURRENT_INFO_BEAN", which holds the current order's detail as one row. No
 * key; flowSequence is not a column (the steps go to FLOW_SEQUENCE_BEAN).
 */
public class OrderCurrentInfoBeanDao extends AbstractDao<OrderCurrentInfoBean, Void> {

    public static final String TABLENAME = "ORDER_CURRENT_INFO_BEAN";

    /**
     * Properties of entity OrderCurrentInfoBean. Each ordinal is the column's position in createTable,
     * its cursor offset in readEntity and its bind index minus one in bindValues.
     */
    public static class Properties {
        public final static Property OrderId = new Property(0, String.class, "orderId", false, "ORDER_ID");
        public final static Property TaskOrderId = new Property(1, String.class, "taskOrderId", false, "TASK_ORDER_ID");
        public final static Property NextTaskStatusId = new Property(2, Integer.class, "nextTaskStatusId", false, "NEXT_TASK_STATUS_ID");
        public final static Property NextTaskStatus = new Property(3, Integer.class, "nextTaskStatus", false, "NEXT_TASK_STATUS");
    }

    public OrderCurrentInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public OrderCurrentInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, an existing table is kept as it is, so a changed column list never
        // reaches an installed database this way.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_CURRENT_INFO_BEAN\" (" + //
                "\"ORDER_ID\" TEXT," + // 0: orderId
                "\"TASK_ORDER_ID\" TEXT," + // 1: taskOrderId
                "\"NEXT_TASK_STATUS_ID\" INTEGER," + // 2: nextTaskStatusId
                "\"NEXT_TASK_STATUS\" INTEGER);"); // 3: nextTaskStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_CURRENT_INFO_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderCurrentInfoBean entity) {
        // Cleared first: null fields are skipped, so they must not keep a previous row's value.
        stmt.clearBindings();
        if (entity.orderId != null) stmt.bindString(1, entity.orderId);
        if (entity.taskOrderId != null) stmt.bindString(2, entity.taskOrderId);
        // The Integer unboxes and widens to long. The bind index is the ordinal plus one, so
        // nextTaskStatusId (ordinal 2) binds at 3.
        if (entity.nextTaskStatusId != null) stmt.bindLong(3, entity.nextTaskStatusId);
        if (entity.nextTaskStatus != null) stmt.bindLong(4, entity.nextTaskStatus);
    }

    /** Same bindings as the DatabaseStatement overload, which it delegates to. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderCurrentInfoBean entity) {
        // SQLiteStatement binds are 1-based like DatabaseStatement's, so the wrapper passes the
        // indexes through unchanged.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Always null, because the table has no key column to read at the offset.
        return null;
    }

    @Override
    public OrderCurrentInfoBean readEntity(Cursor cursor, int offset) {
        OrderCurrentInfoBean entity = new OrderCurrentInfoBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OrderCurrentInfoBean entity, int offset) {
        entity.orderId = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.taskOrderId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        // The isNull check keeps a missing value as null, which getInt alone can never return.
        entity.nextTaskStatusId = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
        entity.nextTaskStatus = cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3);
    }

    // No key column, so an insert sets no key and entities are never attached to the identity scope.
    @Override
    protected final Void updateKeyAfterInsert(OrderCurrentInfoBean entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(OrderCurrentInfoBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(OrderCurrentInfoBean entity) {
        // Always false, because no entity of this table carries a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // The fields are public and non-final, so readEntity(cursor, entity, offset) can refill an
        // existing instance.
        return true;
    }
}
