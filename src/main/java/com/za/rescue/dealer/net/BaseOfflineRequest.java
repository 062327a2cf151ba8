package com.za.rescue.dealer.net;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;

/**
 * 脱机请求，存入数据库
 */
@Entity
public class BaseOfflineRequest extends BaseRequest {

    public String nextTaskState;
    public String operateTime;




    public BaseOfflineRequest(String nextTaskState, String operateTime) {
        this.nextTaskState = nextTaskState;
        this.operateTime = operateTime;
    }
    @Generated(hash = 791845883)
    public BaseOfflineRequest() {
    }

    public String getNextTaskState() {
        return this.nextTaskState;
    }

    public void setNextTaskState(String nextTaskState) {
        this.nextTaskState = nextTaskState;
    }

    public String getOperateTime() {
        return this.operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }
}
