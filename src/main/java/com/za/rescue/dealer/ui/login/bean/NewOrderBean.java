/*
 * Order details held as seventeen string fields, all starting as empty strings, that can be passed
 * between Android components in a Parcel. writeToParcel and the Parcel constructor must handle the
 * fields in the same order.
 */
package com.za.rescue.dealer.ui.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.za.rescue.dealer.net.BaseRequest;

public class NewOrderBean extends BaseRequest implements Parcelable {

    /**
     * Fields start as empty strings so a freshly built bean has no null text. Values read back
     * from a Parcel can still be null if null was written.
     */
    public String orderId = "";
    public String taskOrderId = "";//包含该订单的任务id
    public String serviceType = "";//服务代码
    public String orderCode = "";
    public String addressType = "";
    public String incidentAddress = "";
    public String incidentAddressRemark = "";
    public String incidentLat = "";
    public String incidentLng = "";
    public String distAddress = "";
    public String distAddressRemark = "";
    public String distLat = "";
    public String distLng = "";
    public String expectedTime = "";
    public String carType = "";
    public String carCode = "";
    public String remark = "";

    public NewOrderBean() {
    }

    @Override
    public int describeContents() {
        // Zero, because none of the written values are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must exactly match the read order in the Parcel constructor. Adding or
        // reordering a field here without mirroring it there shifts every later value into the
        // wrong field.
        dest.writeString(orderId);
        dest.writeString(taskOrderId);
        dest.writeString(serviceType);
        dest.writeString(orderCode);
        dest.writeString(addressType);
        dest.writeString(incidentAddress);
        dest.writeString(incidentAddressRemark);
        dest.writeString(incidentLat);
        dest.writeString(incidentLng);
        dest.writeString(distAddress);
        dest.writeString(distAddressRemark);
        dest.writeString(distLat);
        dest.writeString(distLng);
        dest.writeString(expectedTime);
        dest.writeString(carType);
        dest.writeString(carCode);
        dest.writeString(remark);
    }

    /**
     * Reads the fields in the same sequence that writeToParcel writes them.
     */
    protected NewOrderBean(Parcel in) {
        this.orderId = in.readString();
        this.taskOrderId = in.readString();
        this.serviceType = in.readString();
        this.orderCode = in.readString();
        this.addressType = in.readString();
        this.incidentAddress = in.readString();
        this.incidentAddressRemark = in.readString();
        this.incidentLat = in.readString();
        this.incidentLng = in.readString();
        this.distAddress = in.readString();
        this.distAddressRemark = in.readString();
        this.distLat = in.readString();
        this.distLng = in.readString();
        this.expectedTime = in.readString();
        this.carType = in.readString();
        this.carCode = in.readString();
        this.remark = in.readString();
    }

    /**
     * Required by Parcelable so the platform can rebuild single instances and typed arrays when
     * unparceling.
     */
    public static final Creator<NewOrderBean> CREATOR = new Creator<NewOrderBean>() {
        @Override
        public NewOrderBean createFromParcel(Parcel source) {
            return new NewOrderBean(source);
        }

        @Override
        public NewOrderBean[] newArray(int size) {
            return new NewOrderBean[size];
        }
    };
}
