/*
 * Holds what one workflow step shows and requires: a title, button label, whether the step may
 * pause, and which checks apply (oil check, signature, photos, vehicle camera) with the photo
 * list. It is a Parcelable whose writeToParcel and Parcel constructor must mirror each other field
 * for field. The nested CameraDetails list travels through CameraDetails.CREATOR, so both classes'
 * layouts must stay in step. The getters and setters only read and write the public fields, which
 * callers may also touch directly.
 */
package com.za.rescue.dealer.ui.standby.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DisplayInfo implements Parcelable {

    public String title;//标题
    public String buttnName;//按钮名称
    /**
     * Starts false, so a step built with the no-arg constructor cannot pause unless this is set.
     */
    public boolean canHoldon = false;//该动作标记是否能暂停
    public boolean isVerifyOil;//是否需要核对原油量
    public boolean isSignature;//是否需要客户签字
    public boolean isPhotoNecessary;//是否需要拍照
    public boolean isCamera;//是否需要车辆摄像
    /**
     * Stored independently of cameraDetails; nothing in this class ties this count to the list
     * size.
     */
    public int numCamera;//车辆摄像个数
    public List<CameraDetails> cameraDetails;//拍照信息

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getButtnName() {
        return buttnName;
    }

    public void setButtnName(String buttnName) {
        this.buttnName = buttnName;
    }

    public boolean isCanHoldon() {
        return canHoldon;
    }

    public void setCanHoldon(boolean canHoldon) {
        this.canHoldon = canHoldon;
    }

    public boolean isVerifyOil() {
        return isVerifyOil;
    }

    public void setVerifyOil(boolean verifyOil) {
        isVerifyOil = verifyOil;
    }

    public boolean isSignature() {
        return isSignature;
    }

    public void setSignature(boolean signature) {
        isSignature = signature;
    }

    public boolean isPhotoNecessary() {
        return isPhotoNecessary;
    }

    public void setPhotoNecessary(boolean photoNecessary) {
        isPhotoNecessary = photoNecessary;
    }

    public boolean isCamera() {
        return isCamera;
    }

    public void setCamera(boolean camera) {
        isCamera = camera;
    }

    public int getNumCamera() {
        return numCamera;
    }

    public void setNumCamera(int numCamera) {
        this.numCamera = numCamera;
    }

    public List<CameraDetails> getCameraDetails() {
        return cameraDetails;
    }

    public void setCameraDetails(List<CameraDetails> cameraDetails) {
        this.cameraDetails = cameraDetails;
    }

    public DisplayInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.buttnName);
        // Parcel has no boolean write here, so each flag goes out as one byte, 1 for true and 0
        // for false.
        dest.writeByte(this.canHoldon ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVerifyOil ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSignature ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPhotoNecessary ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCamera ? (byte) 1 : (byte) 0);
        dest.writeInt(this.numCamera);
        // A null list is written as a -1 length marker, and createTypedArrayList turns that marker
        // back into null rather than an empty list.
        dest.writeTypedList(this.cameraDetails);
    }

    protected DisplayInfo(Parcel in) {
        this.title = in.readString();
        this.buttnName = in.readString();
        // Any non-zero byte reads as true, matching the 1/0 bytes written above; the five flags
        // must be read in the order they were written.
        this.canHoldon = in.readByte() != 0;
        this.isVerifyOil = in.readByte() != 0;
        this.isSignature = in.readByte() != 0;
        this.isPhotoNecessary = in.readByte() != 0;
        this.isCamera = in.readByte() != 0;
        this.numCamera = in.readInt();
        // Uses CameraDetails.CREATOR to rebuild each element, so CameraDetails must keep its own
        // read and write order consistent.
        this.cameraDetails = in.createTypedArrayList(CameraDetails.CREATOR);
    }

    public static final Parcelable.Creator<DisplayInfo> CREATOR = new Parcelable.Creator<DisplayInfo>() {
        @Override
        public DisplayInfo createFromParcel(Parcel source) {
            return new DisplayInfo(source);
        }

        @Override
        public DisplayInfo[] newArray(int size) {
            return new DisplayInfo[size];
        }
    };
}
