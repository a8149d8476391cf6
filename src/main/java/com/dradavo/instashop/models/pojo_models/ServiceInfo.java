/*
 * Wraps one delivery date string, which Gson fills from "deliveryDate" and which is carried across
 * screens as a Parcelable. The string is neither parsed nor checked here.
 */
package com.dradavo.instashop.models.pojo_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Service details of an order; deliveryDate is an ISO timestamp string.
 */
public class ServiceInfo implements Parcelable {

    @SerializedName("deliveryDate")
    @Expose
    private String deliveryDate;

    protected ServiceInfo(Parcel in) {
        // Reads the single string that writeToParcel writes, and a null date stays null.
        deliveryDate = in.readString();
    }

    public static final Creator<ServiceInfo> CREATOR = new Creator<ServiceInfo>() {
        @Override
        public ServiceInfo createFromParcel(Parcel in) {
            return new ServiceInfo(in);
        }

        @Override
        public ServiceInfo[] newArray(int size) {
            return new ServiceInfo[size];
        }
    };

    /**
     * Returns the raw text, so any date parsing is left to the caller.
     */
    public String getDeliveryDate() {
        return deliveryDate;
    }

    @Override
    public String toString() {
        return "ServiceInfo{" +
                "deliveryDate='" + deliveryDate + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deliveryDate);
    }
}
