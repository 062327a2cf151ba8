/*
 * Contract tying the order-detail view, presenter and model: the presenter's init takes the launch
 * bundle and drives the view through setDatas and hideGiveUpButton.
 */
package com.za.rescue.dealer.ui.orderDetail;

import android.os.Bundle;

import com.za.rescue.dealer.base.IM;
import com.za.rescue.dealer.base.IP;
import com.za.rescue.dealer.base.IV;
import com.za.rescue.dealer.ui.standby.bean.OrderInfoBean;

public interface OrderDetailC {
    interface V extends IV {
        void setDatas(OrderInfoBean data);

        void endRefresh();

        void hideGiveUpButton();


    }

    interface P extends IP {
        void init(Bundle bundle);

    }

    interface M extends IM {

    }
}
