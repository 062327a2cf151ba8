/*
 * Groups the MVP contract for the vehicle check screen: V is what the activity shows, P is what
 * the presenter offers the view, and M is the network calls, which return RxJava Observables
 * wrapping BaseResponse.
 */
package com.za.rescue.dealer.ui.checkVehicle;

import com.za.rescue.dealer.base.IM;
import com.za.rescue.dealer.base.IP;
import com.za.rescue.dealer.base.IV;
import com.za.rescue.dealer.net.BaseResponse;
import com.za.rescue.dealer.ui.checkVehicle.bean.FaultTypeInfo;
import com.za.rescue.dealer.ui.checkVehicle.bean.PhotoInfo;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

public class CheckVehicleC {
    interface V extends IV {
        void initFaultInfo(FaultTypeInfo faultTypeInfo);

        void showHoldonButton(boolean show);

        void initDisplay();
    }

    interface P extends IP {
        void initFaultInfo();

        void init();

        void checkHoldon();

        void setIsAgree(boolean isAgree);

        void commitState(List<PhotoInfo> photoInfos);

        List<PhotoInfo> getPhotoDate();
    }

    interface M extends IM {
        Observable<BaseResponse<FaultTypeInfo>> getFaultInfo();

        /**
         * Takes multipart parts, so the files and form fields go up in a single request.
         */
        Observable<BaseResponse<String>> verifyVehicle(List<MultipartBody.Part> params);
    }
}
