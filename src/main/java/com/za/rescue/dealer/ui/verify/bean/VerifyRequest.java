package com.za.rescue.dealer.ui.verify.bean;

/**
 * Entity of table VERIFY_REQUEST, which DaoSession registers but no code reads or writes; it holds
 * only its key.
 */
public class VerifyRequest {

    /**
     * Null until inserted; the DAO then sets it to the SQLite rowid.
     */
    public Long id;
}
