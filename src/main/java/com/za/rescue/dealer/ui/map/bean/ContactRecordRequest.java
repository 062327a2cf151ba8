/*
 * A BaseRequest subtype holding a single public task id that the constructor sets.
 */
package com.za.rescue.dealer.ui.map.bean;

import com.za.rescue.dealer.net.BaseRequest;

public class ContactRecordRequest extends BaseRequest {

    public int taskId;

    public ContactRecordRequest(int taskId) {
        this.taskId = taskId;
    }
}
