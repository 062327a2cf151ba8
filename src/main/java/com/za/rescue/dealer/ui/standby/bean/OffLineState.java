package com.za.rescue.dealer.ui.standby.bean;

/**
 * 离线状态: the task state a task reached while offline. Stored in OFF_LINE_STATE keyed by taskId,
 * so there is one row per task (callers delete the old row first).
 */
public class OffLineState {

    /**
     * Row key; a null taskId is filled with SQLite's rowid on insert.
     */
    public Integer taskId;

    public String taskState;

    public OffLineState() {
    }
}
