/*
 * One row of the workflow sequence table, mapped by FlowSequenceBeanDao to table
 * FLOW_SEQUENCE_BEAN. The five-argument constructor is what the DAO's readEntity uses to build
 * rows from a cursor. The getters feed bindValues on insert, and the setters let a cursor refresh
 * an existing object.
 */
package com.za.rescue.dealer.ui.standby.bean;

import com.za.rescue.dealer.base.BaseBean;

/**
 * 工作流程动作数据库实体
 */
public class FlowSequenceBean extends BaseBean {

    public int taskStateId;

    public int taskState;

    /**
     * An int flag rather than a boolean so it maps straight to an INTEGER NOT NULL column.
     */
    public int isEnd; // 0不是 1是

    public String app;

    public String json;

    /**
     * Argument order matches the column order 0 to 4 that readEntity passes in; reordering
     * parameters would silently swap the three int columns.
     */
    public FlowSequenceBean(int taskStateId, int taskState, int isEnd, String app, String json) {
        this.taskStateId = taskStateId;
        this.taskState = taskState;
        this.isEnd = isEnd;
        this.app = app;
        this.json = json;
    }

    public FlowSequenceBean() {
    }

    public int getTaskStateId() {
        return taskStateId;
    }

    public void setTaskStateId(int taskStateId) {
        this.taskStateId = taskStateId;
    }

    public int getTaskState() {
        return taskState;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
