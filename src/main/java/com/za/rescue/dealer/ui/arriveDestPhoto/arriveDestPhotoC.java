/*
 * Contract for the destination-photo step. The presenter prepares globals, supplies photo slots
 * and submits them. The model uploads multipart parts as an Observable of a string response. The
 * view builds its list in initDisplay.
 */
package com.za.rescue.dealer.ui.arriveDestPhoto;

import com.za.rescue.dealer.base.IM;
import com.za.rescue.dealer.base.IP;
import com.za.rescue.dealer.base.IV;
import com.za.rescue.dealer.net.BaseResponse;
import com.za.rescue.dealer.ui.checkVehicle.bean.PhotoInfo;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

public class arriveDestPhotoC {
    interface P extends IP{
        void init();
        List<PhotoInfo> getPhotoDate();
        void commitState(List<PhotoInfo> list);
    }
    interface M extends IM{
        Observable<BaseResponse<String>> uploadPhoto(List<MultipartBody.Part> parts);
    }
    interface V extends IV{
        void initDisplay();

    }
}
