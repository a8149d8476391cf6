/*
 * Holds only a product id. Gson fills it from "productId", and the parcel form writes and reads
 * that one string. If a field is added, the Parcel constructor and writeToParcel must change
 * together and keep the same order.
 */
package com.dradavo.instashop.models.pojo_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One product line of an order (items, removedItems, substituted), read by Gson and passed between
 * screens as a Parcelable.
 */
public class ProductItem implements Parcelable {

    @SerializedName("productId")
    @Expose
    private String productId;

    protected ProductItem(Parcel in) {
        // A null id is written and read back as null by writeString and readString.
        productId = in.readString();
    }

    public static final Creator<ProductItem> CREATOR = new Creator<ProductItem>() {
        @Override
        public ProductItem createFromParcel(Parcel in) {
            return new ProductItem(in);
        }

        @Override
        public ProductItem[] newArray(int size) {
            return new ProductItem[size];
        }
    };

    public String getProductId() {
        return productId;
    }

    @Override
    public String toString() {
        return "ProductItem{" +
                "productId='" + productId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This single string is the whole parcel payload. describeContents returns 0 because no
        // file descriptors are written.
        dest.writeString(productId);
    }
}
