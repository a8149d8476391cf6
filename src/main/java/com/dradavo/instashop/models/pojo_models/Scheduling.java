/*
 * Delivery scheduling choice, parsed from JSON and passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order:
 * scheduling type, delivery hours, date, then price. The two nullable numbers each travel behind a
 * presence byte, so null survives the round trip.
 */
package com.dradavo.instashop.models.pojo_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Scheduling implements Parcelable {

    /**
     * Starts at 0, but the Parcel constructor overwrites it and sets null when the leading
     * presence byte is 0.
     */
    @SerializedName("schedulingType")
    @Expose
    private Integer schedulingType = 0;
    @SerializedName("deliveryHours")
    @Expose
    private DeliveryHours deliveryHours;
    @SerializedName("deliveryDate")
    @Expose
    private String deliveryDate;
    @SerializedName("price")
    @Expose
    private Double price;

    /**
     * Reads back what writeToParcel wrote; for example, a type of 2 with a null price arrives as
     * byte 1, int 2, the hours, the date, then byte 0.
     */
    protected Scheduling(Parcel in) {
        if (in.readByte() == 0) {
            schedulingType = null;
        } else {
            schedulingType = in.readInt();
        }
        // Passing the DeliveryHours class loader lets the nested Parcelable be rebuilt; this slot
        // may also carry null.
        deliveryHours = in.readParcelable(DeliveryHours.class.getClassLoader());
        deliveryDate = in.readString();
        if (in.readByte() == 0) {
            price = null;
        } else {
            price = in.readDouble();
        }
    }



    public String getDeliveryDate() {
        return deliveryDate;
    }

    public DeliveryHours getDeliveryHours() {
        return deliveryHours;
    }

    public Integer getSchedulingType() {
        return schedulingType;
    }

    @Override
    public String toString() {
        return "Scheduling{" +
                "schedulingType=" + schedulingType +
                ", deliveryHours=" + deliveryHours +
                ", deliveryDate='" + deliveryDate + '\'' +
                ", price=" + price +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (schedulingType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(schedulingType);
        }
        dest.writeParcelable(deliveryHours, flags);
        dest.writeString(deliveryDate);
        if (price == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(price);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Scheduling> CREATOR = new Creator<Scheduling>() {
        @Override
        public Scheduling createFromParcel(Parcel in) {
            return new Scheduling(in);
        }

        @Override
        public Scheduling[] newArray(int size) {
            return new Scheduling[size];
        }
    };
}
