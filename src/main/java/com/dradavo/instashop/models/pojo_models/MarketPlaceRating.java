/*
 * Holds marketplace rating figures parsed by Gson: three ratings stored as strings, and a count
 * typed as Object. Because the count is an Object, Gson fills it with whatever JSON type arrives,
 * such as a Double for a number or a String for text. The Parcelable part passes the three rating
 * strings between Android components.
 */
package com.dradavo.instashop.models.pojo_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MarketPlaceRating implements Parcelable {

    @SerializedName("productAccuracy")
    @Expose
    private String productAccuracy;
    @SerializedName("deliverySpeed")
    @Expose
    private String deliverySpeed;
    @SerializedName("serviceRating")
    @Expose
    private String serviceRating;

    /**
     * Returns the raw parsed value, so callers must check its runtime type before treating it as a
     * number.
     */
    public Object getNofRatings() {
        return nofRatings;
    }

    @SerializedName("nofRatings")
    @Expose
    private Object nofRatings;

    /**
     * Reads the strings in the order writeToParcel writes them: productAccuracy, deliverySpeed,
     * serviceRating. Changing the order on one side only swaps the values.
     */
    protected MarketPlaceRating(Parcel in) {
        productAccuracy = in.readString();
        deliverySpeed = in.readString();
        serviceRating = in.readString();
    }

    public static final Creator<MarketPlaceRating> CREATOR = new Creator<MarketPlaceRating>() {
        @Override
        public MarketPlaceRating createFromParcel(Parcel in) {
            return new MarketPlaceRating(in);
        }

        @Override
        public MarketPlaceRating[] newArray(int size) {
            return new MarketPlaceRating[size];
        }
    };

    public String getDeliverySpeed() {
        return deliverySpeed;
    }

    public String getProductAccuracy() {
        return productAccuracy;
    }

    public String getServiceRating() {
        return serviceRating;
    }

    @Override
    public String toString() {
        return "MarketPlaceRating{" +
                "productAccuracy='" + productAccuracy + '\'' +
                ", deliverySpeed='" + deliverySpeed + '\'' +
                ", serviceRating='" + serviceRating + '\'' +
                ", nofRatings='" + nofRatings + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productAccuracy);
        dest.writeString(deliverySpeed);
        dest.writeString(serviceRating);
    }
}
