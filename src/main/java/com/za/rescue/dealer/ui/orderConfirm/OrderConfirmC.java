/*
 * Groups the model, view and presenter contracts for the order confirmation screen. M returns
 * RxJava Observables wrapping BaseResponse for a multipart upload, an order detail query and a
 * trace distance query. V receives order data with payments, the process list, display settings
 * and the A-to-B and B-to-C distances, and hides or enables screen sections. P declares the setup
 * steps, the fee total and two submit forms, one taking start and carry photos and prices and one
 * taking mileages.
 */
package com.za.rescue.dealer.ui.orderConfirm;

import com.za.rescue.dealer.base.IM;
import com.za.rescue.dealer.base.IP;
import com.za.rescue.dealer.base.IV;
import com.za.rescue.dealer.net.BaseResponse;
import com.za.rescue.dealer.ui.checkVehicle.bean.PhotoInfo;
import com.za.rescue.dealer.ui.orderConfirm.bean.GetTraceDistanceRequest;
import com.za.rescue.dealer.ui.orderConfirm.bean.PaymentInfo;
import com.za.rescue.dealer.ui.orderConfirm.bean.TraceDistanceBean;
import com.za.rescue.dealer.ui.standby.bean.DisplayInfo;
import com.za.rescue.dealer.ui.standby.bean.OrderCurrentInfoBean;
import com.za.rescue.dealer.ui.standby.bean.OrderCurrentInfoVO;
import com.za.rescue.dealer.ui.standby.bean.OrderDetailRequest;
import com.za.rescue.dealer.ui.standby.bean.ProcessListBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

public class OrderConfirmC {
    interface M extends IM {
        /**
         * Sends the upload as prebuilt multipart parts; the caller assembles every part, including
         * any files.
         */
        Observable<BaseResponse<String>> paymentUpload(List<MultipartBody.Part> parts);

        Observable<BaseResponse<OrderCurrentInfoVO>> queryOrderInfoDetail(OrderDetailRequest headBean);
        Observable<BaseResponse<TraceDistanceBean>> getTraceDistance(GetTraceDistanceRequest request);
    }

    interface V extends IV {
        //设置订单数据
        void initOrderInfo(OrderCurrentInfoBean orderCurrentInfoBean, List<PaymentInfo> payments);


        /**
         * Switches the screen between editable and read-only input.
         */
        void setEditable(boolean isEditable);

        void showHoldonButton(boolean isShowHoldonButton);

        void hideBaseFee();

        void initProcessList(List<ProcessListBean> processList);

        void checkExpenseListDiao(OrderCurrentInfoBean orderCurrentInfoBean, List<PaymentInfo> payments);

        void hideWheelPrice();

        void hideBcDistance();

        void initDiaplay(DisplayInfo display);

        /**
         * Distances are passed as whole ints, so any fractional part is lost before they reach the
         * view.
         */
        void setDistAB(int distAB);

        void setDistBC(int distBC);
    }

    interface P extends IP {

        void init();

        void initOrderInfo();

        void changeInfo();

        void checkHoldon();

        /**
         * 费用合计
         */
        String feeTotal(String basicFee, String mileage, String kilometrePrice, String startRoadFee, String carryRoadFee);

        /**
         * 费用确认提交
         */
        void confirmState(String startPrice, String unitPrice, String mileage, String basePrice, String startRoadFee, String
                carryRoadFee, String waitFee, String wheelNum, String wheelFee, String dilemmaFee, String otherFee, String assistFee,String totalFee
                , List<PhotoInfo> paths, String startPhoto, String carryPhoto, Boolean isOperation, String signPath);

        /**
         * Supplier variant of the submit: it takes the AB and BC mileages instead of the start,
         * unit and base prices, and it has no start or carry photo.
         */
        void confirmStateSupplier(String mileageAb, String mileageBc, String waitFee, String wheelNum, String wheelFee, String
                dilemmaFee, String otherFee, String totalFee, List<PhotoInfo> paths, Boolean isOperation, String signPath);

        /**
         * Exposes the presenter's current order so the view can read it.
         */
        OrderCurrentInfoBean getOrder();

        List<PhotoInfo> getPhotoDate();

        /**
         * Returns nothing; any distance it fetches can reach the screen only through calls on V.
         */
        void getTraceDistance();
    }
}
