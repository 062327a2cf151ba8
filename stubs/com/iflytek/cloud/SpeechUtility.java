// Stand-in for iFlytek MSC's com.iflytek.cloud.SpeechUtility (SDK not served): the app id is not needed here.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    /**
     * The params are ignored; iFlytek reads its app id from them.
     */
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
