/*
 * Models the options a user picked for one product, built through its setters or by Gson and
 * passed between Android components as a Parcelable. The parcel carries productId, timeStamp,
 * quantity, removedQuantity and extraPrice, each boxed number preceded by a presence byte. The
 * groups list is not parceled, so a rebuilt CustomOption has null groups. writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package com.dradavo.instashop.models.pojo_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomOption implements Parcelable {

    public static final Parcelable.Creator<CustomOption> CREATOR;

    @Expose
    @SerializedName("extraPrice")
    private Double extraPrice;

    @Expose
    @SerializedName("groups")
    private List<Group> groups = null;

    @Expose
    @SerializedName("productId")
    private String productId;

    @Expose
    @SerializedName("quantity")
    private Integer quantity;

    @Expose
    @SerializedName("removedQuantity")
    private Integer removedQuantity;

    @Expose
    @SerializedName("timeStamp")
    private Long timeStamp;

    /**
     * Starts with every field null; setters fill it in before use.
     */
    public CustomOption() {
    }

    public List<Group> getGroups() {
        return this.groups;
    }

    public String getProductId() {
        return this.productId;
    }

    public Integer getQuantity() {
        return this.quantity;
    }

    /**
     * Has no setter, so its value comes only from JSON or from a Parcel.
     */
    public Integer getRemovedQuantity() {
        return this.removedQuantity;
    }

    public void setExtraPrice(Double extraPrice) {
        this.extraPrice = extraPrice;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String toString() {
        return "CustomOption{productId='" + this.productId + '\'' + ", timeStamp=" + this.timeStamp + ", quantity=" + this.quantity + ", removedQuantity=" + this.removedQuantity + ", groups=" + this.groups + ", extraPrice=" + this.extraPrice + '}';
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Each boxed number is written as a presence byte: 0 alone for null, or 1 followed by the
     * value; quantity 3 gives byte 1 then int 3. The reader must check that byte before reading
     * the value.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productId);
        if (this.timeStamp == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.timeStamp.longValue());
        }
        if (this.quantity == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.quantity.intValue());
        }
        if (this.removedQuantity == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.removedQuantity.intValue());
        }
        if (this.extraPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.extraPrice.doubleValue());
        }
    }

    /**
     * Reads productId, timeStamp, quantity, removedQuantity and extraPrice in the order they were
     * written; any non-zero presence byte means a value follows.
     */
    protected CustomOption(Parcel in) {
        this.productId = in.readString();
        // On 0 nothing else is read for this field, matching the lone byte written for a null.
        if (in.readByte() == (byte) 0) {
            this.timeStamp = null;
        } else {
            this.timeStamp = Long.valueOf(in.readLong());
        }
        if (in.readByte() == (byte) 0) {
            this.quantity = null;
        } else {
            this.quantity = Integer.valueOf(in.readInt());
        }
        if (in.readByte() == (byte) 0) {
            this.removedQuantity = null;
        } else {
            this.removedQuantity = Integer.valueOf(in.readInt());
        }
        if (in.readByte() == (byte) 0) {
            this.extraPrice = null;
        } else {
            this.extraPrice = Double.valueOf(in.readDouble());
        }
    }

    static {
        // Android calls createFromParcel to rebuild a CustomOption through the Parcel constructor
        // above.
        CREATOR = new Creator<CustomOption>() {
            public CustomOption createFromParcel(Parcel source) {
                return new CustomOption(source);
            }

            public CustomOption[] newArray(int size) {
                return new CustomOption[size];
            }
        };
    }
}
