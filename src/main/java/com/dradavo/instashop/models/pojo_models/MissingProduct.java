/*
 * Describes a product reported as missing: its id, a nullable quantity and free-text comments.
 * Gson maps it from JSON, and components pass it between each other as a Parcelable. The Parcel
 * constructor and writeToParcel share a fixed field order, with a presence byte written ahead of
 * the quantity so that null can survive the round trip.
 */
package com.dradavo.instashop.models.pojo_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MissingProduct implements Parcelable {
    @SerializedName("productId")
    @Expose
    private String productId;
    @SerializedName("quantity")
    @Expose
    private Integer quantity;
    @SerializedName("comments")
    @Expose
    private String comments;

    protected MissingProduct(Parcel in) {
        productId = in.readString();
        // A zero flag means quantity was null and no int follows; otherwise the next int is the
        // quantity. For example, flag 1 followed by 3 gives a quantity of 3.
        if (in.readByte() == 0) {
            quantity = null;
        } else {
            quantity = in.readInt();
        }
        comments = in.readString();
    }

    public static final Creator<MissingProduct> CREATOR = new Creator<MissingProduct>() {
        @Override
        public MissingProduct createFromParcel(Parcel in) {
            return new MissingProduct(in);
        }

        @Override
        public MissingProduct[] newArray(int size) {
            return new MissingProduct[size];
        }
    };

    /**
     * Leaves every field null, and there are no setters here. Values arrive only through Gson,
     * which can use this constructor and set the fields reflectively, or through the Parcel
     * constructor.
     */
    public MissingProduct() {

    }

    public String getComments() {
        return comments;
    }

    public String getProductId() {
        return productId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "CustomOption{" +
                "productId='" + productId + '\'' +
                ", quantity=" + quantity +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(productId);
        // The flag byte always goes before the optional int, so the reader knows whether to
        // consume an int.
        if (quantity == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(quantity);
        }
        parcel.writeString(comments);
    }
}
