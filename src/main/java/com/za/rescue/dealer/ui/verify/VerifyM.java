/*
 * Model for the verify screen; it only stores the given context in the inherited mContext.
 */
package com.za.rescue.dealer.ui.verify;

import android.content.Context;

import com.za.rescue.dealer.base.BaseM;

public class VerifyM extends BaseM  implements VerifyC.M{
    public VerifyM(Context context){
        mContext=context;
    }

}
