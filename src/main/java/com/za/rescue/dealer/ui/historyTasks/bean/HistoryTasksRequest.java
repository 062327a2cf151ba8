/*
 * Request object that carries a single user id on top of BaseRequest.
 */
package com.za.rescue.dealer.ui.historyTasks.bean;

import com.za.rescue.dealer.net.BaseRequest;

public class HistoryTasksRequest extends BaseRequest{
    public HistoryTasksRequest(Integer userId) {
        this.userId = userId;
    }

    public Integer userId;
}
