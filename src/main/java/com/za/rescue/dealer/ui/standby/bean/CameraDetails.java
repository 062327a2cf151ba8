/*
 * Describes one photo to take: its prompt text, file path, name and sequence number. It is a
 * Parcelable, so it can be passed between Android components and nested inside DisplayInfo's
 * camera list.
 */
package com.za.rescue.dealer.ui.standby.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 拍照信息
 */
public class CameraDetails implements Parcelable {
    public String photoTip;//拍照tip语
    public String photoFilePath;//照片路径
    public String photoName;//照片名称
    public int photoNum;//照片序号

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor must read back in
        // exactly the same order, or values land in the wrong fields.
        dest.writeString(this.photoTip);
        dest.writeString(this.photoFilePath);
        dest.writeString(this.photoName);
        dest.writeInt(this.photoNum);
    }

    public CameraDetails() {
    }

    /**
     * Rebuilds an instance from a Parcel by reading the four values in the order writeToParcel
     * wrote them; CREATOR calls this.
     */
    protected CameraDetails(Parcel in) {
        this.photoTip = in.readString();
        this.photoFilePath = in.readString();
        this.photoName = in.readString();
        this.photoNum = in.readInt();
    }

    public static final Parcelable.Creator<CameraDetails> CREATOR = new Parcelable.Creator<CameraDetails>() {
        @Override
        public CameraDetails createFromParcel(Parcel source) {
            return new CameraDetails(source);
        }

        @Override
        public CameraDetails[] newArray(int size) {
            return new CameraDetails[size];
        }
    };
}
