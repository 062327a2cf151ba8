/*
 * Contract interfaces that tie the on-site work screen together: V holds the screen callbacks, P
 * the operations the screen calls on its presenter, and M the upload call that returns the
 * response as an RxJava Observable.
 */
package com.za.rescue.dealer.ui.inoperation;

import com.za.rescue.dealer.base.IM;
import com.za.rescue.dealer.base.IP;
import com.za.rescue.dealer.base.IV;
import com.za.rescue.dealer.net.BaseResponse;
import com.za.rescue.dealer.ui.checkVehicle.bean.PhotoInfo;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

public class InOperationC {

    interface V extends IV {


        void initDiaplayInfo();

        void initOrderInfo();

        void showHoldonButton(boolean isShow);

        void activityFinish();

        void setDadianSwitchContent(String msg);

    }

    interface P extends IP {

        void checkHoldon();


        List<PhotoInfo> getPhotoDate();

        void commitPhoto(Boolean isCamera, List<PhotoInfo> photoInfos);

        void init();

        /**
         * Returns the photo slots for the given mode, which the caller uses to replace its current
         * list.
         */
        List<PhotoInfo> dadianSwitch(int type);
    }

    interface M extends IM {

        /**
         * Sends the given multipart parts in one upload and emits the response wrapped in
         * BaseResponse.
         */
        Observable<BaseResponse<String>> taskUpload(List<MultipartBody.Part> parts);

    }

}
