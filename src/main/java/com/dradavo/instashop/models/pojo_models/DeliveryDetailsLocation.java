/*
 * A latitude and longitude point tagged with a type string, mapped by Gson to a JSON object with a
 * "__type" key and passed between Android components as a parcel. The type is written and read
 * first as a plain string. Each coordinate then follows as a presence byte and an optional double,
 * read back in the same order.
 */
package com.dradavo.instashop.models.pojo_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeliveryDetailsLocation implements Parcelable {

    /**
     * Starts as "GeoPoint", so objects built in code send that __type; a JSON value or a parcel
     * overwrites it.
     */
    @SerializedName("__type")
    @Expose
    private String type = "GeoPoint";
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;

    /**
     * Empty constructor for code that creates a point and then fills the coordinates through the
     * setters.
     */
    public DeliveryDetailsLocation(){
    }


    protected DeliveryDetailsLocation(Parcel in) {
        type = in.readString();
        if (in.readByte() == 0) {
            latitude = null;
        } else {
            latitude = in.readDouble();
        }
        if (in.readByte() == 0) {
            longitude = null;
        } else {
            longitude = in.readDouble();
        }
    }

    public static final Creator<DeliveryDetailsLocation> CREATOR = new Creator<DeliveryDetailsLocation>() {
        @Override
        public DeliveryDetailsLocation createFromParcel(Parcel in) {
            return new DeliveryDetailsLocation(in);
        }

        @Override
        public DeliveryDetailsLocation[] newArray(int size) {
            return new DeliveryDetailsLocation[size];
        }
    };

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "DeliveryDetailsLocation{" +
                "type='" + type + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        // Example: latitude 25.2 and longitude null write the type, 1, 25.2, 0, so longitude reads
        // back as null rather than 0.
        if (latitude == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(latitude);
        }
        if (longitude == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(longitude);
        }
    }
}
