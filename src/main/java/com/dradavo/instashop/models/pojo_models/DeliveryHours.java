/*
 * Pair of from and to strings parsed by Gson and carried across Android parcels; the strings are
 * stored as given, not parsed into times. writeToParcel writes from and then to, and the parcel
 * constructor reads them back in that same order. Swapping the order on either side would exchange
 * the two values, and null strings pass through unchanged.
 */
package com.dradavo.instashop.models.pojo_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeliveryHours implements Parcelable {
    @SerializedName("from")
    @Expose
    private String from;

    @SerializedName("to")
    @Expose
    private String to;

    protected DeliveryHours(Parcel in) {
        from = in.readString();
        to = in.readString();
    }

    public static final Creator<DeliveryHours> CREATOR = new Creator<DeliveryHours>() {
        @Override
        public DeliveryHours createFromParcel(Parcel in) {
            return new DeliveryHours(in);
        }

        @Override
        public DeliveryHours[] newArray(int size) {
            return new DeliveryHours[size];
        }
    };

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    @Override
    public String toString() {
        return "DeliveryHours{" +
                "from='" + from + '\'' +
                ", to='" + to + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(from);
        dest.writeString(to);
    }
}
