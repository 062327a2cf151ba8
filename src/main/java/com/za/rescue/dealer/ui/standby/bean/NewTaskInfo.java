package com.za.rescue.dealer.ui.standby.bean;

/**
 * 新任务: a pushed new-task message kept in NEW_TASK_INFO (no key) until it is accepted or refused.
 */
public class NewTaskInfo {

    /**
     * The raw push message (JSON).
     */
    public String msg;

    /**
     * No-argument constructor that the DAO's readEntity calls before it fills msg.
     */
    public NewTaskInfo() {
    }
}
