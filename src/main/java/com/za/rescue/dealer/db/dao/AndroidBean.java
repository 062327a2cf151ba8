package com.za.rescue.dealer.db.dao;

/**
 * Entity of table ANDROID_BEAN, which DaoSession registers but no code reads or writes; it holds
 * only its key.
 */
public class AndroidBean {

    /**
     * Null until the row is inserted; the DAO then stores the assigned rowid here.
     */
    public Long id;
}
