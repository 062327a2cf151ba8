/*
 * Contract for the screen's view, presenter and model. The presenter's init calls back the view's
 * initDisplay, and the view reads its slots from getPhotoDate and passes them to giveUp. The model
 * then sends them as multipart parts.
 */
package com.za.rescue.dealer.ui.giveUp;

import com.za.rescue.dealer.base.IM;
import com.za.rescue.dealer.base.IP;
import com.za.rescue.dealer.base.IV;
import com.za.rescue.dealer.net.BaseResponse;
import com.za.rescue.dealer.ui.checkVehicle.bean.PhotoInfo;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

public class GiveUpC {
    interface V extends IV {
        void initDisplay();
    }

    interface P extends IP {
        void init();

        List<PhotoInfo> getPhotoDate();

        void giveUp(List<PhotoInfo> info);
    }

    interface M extends IM {
        Observable<BaseResponse<String>> giveUpTask(List<MultipartBody.Part> params);
    }
}
