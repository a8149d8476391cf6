/*
 * Holds values parsed by Gson, such as hours, cleaners, delivery charges, minimum order and
 * workload, and carries them between Android components as a parcel. Nullable numbers use a
 * presence byte followed by the value, Booleans a three-state byte, and strings are written
 * directly. The parcel order differs from the declaration order, and the reading constructor and
 * writeToParcel must keep it identical. getMinimumOrder maps a null minimum to 0.
 */
package com.dradavo.instashop.models.pojo_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Info implements Parcelable {

    @SerializedName("hours")
    @Expose
    private Integer hours;

    @SerializedName("cleaners")
    @Expose
    private Integer cleaners;

    @SerializedName("cleaningMaterials")
    @Expose
    private Boolean cleaningMaterials;

    @SerializedName("deliveryCharges")
    @Expose
    private Double deliveryCharges;

    /**
     * Defaults to 0 for JSON without the key, but an explicit JSON null or a parcel written with
     * null can still leave it null, which getMinimumOrder covers.
     */
    @SerializedName("minimumOrder")
    @Expose
    private Double minimumOrder = 0d;

    @SerializedName("showMinimumOrder")
    @Expose
    private Boolean showMinimumOrder;

    @SerializedName("workload")
    @Expose
    private Double workload;

    /**
     * Starts empty for JSON without the key; a null string read back from a parcel can still
     * replace it.
     */
    @SerializedName("deliveryChargesText")
    @Expose
    private String deliveryChargesText = "";

    @SerializedName("freeDelivery")
    @Expose
    private String freeDelivery;

    /**
     * Reads deliveryChargesText between deliveryCharges and minimumOrder, mirroring writeToParcel
     * rather than the field order.
     */
    protected Info(Parcel in) {
        if (in.readByte() == 0) {
            hours = null;
        } else {
            hours = in.readInt();
        }
        if (in.readByte() == 0) {
            cleaners = null;
        } else {
            cleaners = in.readInt();
        }
        // Byte 0 restores null, 1 restores true, and any other value restores false.
        byte tmpCleaningMaterials = in.readByte();
        cleaningMaterials = tmpCleaningMaterials == 0 ? null : tmpCleaningMaterials == 1;
        if (in.readByte() == 0) {
            deliveryCharges = null;
        } else {
            deliveryCharges = in.readDouble();
        }
        deliveryChargesText = in.readString();
        if (in.readByte() == 0) {
            minimumOrder = null;
        } else {
            minimumOrder = in.readDouble();
        }
        byte tmpShowMinimumOrder = in.readByte();
        showMinimumOrder = tmpShowMinimumOrder == 0 ? null : tmpShowMinimumOrder == 1;
        if (in.readByte() == 0) {
            workload = null;
        } else {
            workload = in.readDouble();
        }
        freeDelivery = in.readString();
    }

    public static final Creator<Info> CREATOR = new Creator<Info>() {
        @Override
        public Info createFromParcel(Parcel in) {
            return new Info(in);
        }

        @Override
        public Info[] newArray(int size) {
            return new Info[size];
        }
    };

    public Double getDeliveryCharges() {
        return deliveryCharges;
    }

    public String getDeliveryChargesText() {
        return deliveryChargesText;
    }

    /**
     * Example: a null minimumOrder returns 0.0 and 45.0 returns 45.0, so callers can compare the
     * result without a null check.
     */
    public Double getMinimumOrder() {
        return minimumOrder == null ? 0d : minimumOrder;
    }

    public Boolean getShowMinimumOrder() {
        return showMinimumOrder;
    }

    public String getFreeDelivery() {
        return freeDelivery;
    }

    public Double getWorkload() {
        return workload;
    }

    @Override
    public String toString() {
        return "Info{" +
                "hours=" + hours +
                ", cleaners=" + cleaners +
                ", cleaningMaterials=" + cleaningMaterials +
                ", deliveryCharges=" + deliveryCharges +
                ", minimumOrder=" + minimumOrder +
                ", showMinimumOrder=" + showMinimumOrder +
                ", workload=" + workload +
                ", deliveryChargesText=" + deliveryChargesText +

                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (hours == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(hours);
        }
        if (cleaners == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(cleaners);
        }
        // null writes 0, true writes 1 and false writes 2, so null stays distinct from false.
        dest.writeByte((byte) (cleaningMaterials == null ? 0 : cleaningMaterials ? 1 : 2));
        if (deliveryCharges == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(deliveryCharges);
        }
        dest.writeString(deliveryChargesText);
        // Example: a minimumOrder of 0.0 writes 1 and then 0.0, while null writes a lone 0; both
        // read back as 0.0 through getMinimumOrder.
        if (minimumOrder == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(minimumOrder);
        }
        dest.writeByte((byte) (showMinimumOrder == null ? 0 : showMinimumOrder ? 1 : 2));
        if (workload == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(workload);
        }
        dest.writeString(freeDelivery);
    }
}
