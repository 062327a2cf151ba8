// Stand-in for iFlytek MSC's com.iflytek.cloud.InitListener (SDK not served).
package com.iflytek.cloud;

public interface InitListener {
    /** code 0 = success */
    void onInit(int code);
}
