/*
 * Holds the instant-delivery settings that Gson parses from JSON: whether the service is on, and a
 * delivery time. Both fields are boxed, so a missing JSON key stays null. The Parcelable code
 * carries that null through Android parcels, so the object reaches other components unchanged.
 */
package com.dradavo.instashop.models.pojo_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InstantService implements Parcelable {

    @SerializedName("deliveryTime")
    @Expose
    private Double deliveryTime;

    /**
     * Reads the fields in the same order that writeToParcel writes them. First comes a tri-state
     * byte for enabled: 0 gives null, 1 gives true, and any other value gives false, so the
     * written 2 comes back as false. Then comes a presence flag, and the double is read only when
     * that flag is nonzero.
     */
    protected InstantService(Parcel in) {
        byte enabledVal = in.readByte();
        enabled = enabledVal == 0 ? null : enabledVal == 1;
        if (in.readByte() == 0) {
            deliveryTime = null;
        } else {
            deliveryTime = in.readDouble();
        }
    }

    public static final Creator<InstantService> CREATOR = new Creator<InstantService>() {
        @Override
        public InstantService createFromParcel(Parcel in) {
            return new InstantService(in);
        }

        @Override
        public InstantService[] newArray(int size) {
            return new InstantService[size];
        }
    };

    public Double getDeliveryTime() {
        return deliveryTime;
    }


    public Boolean getEnabled() {
        return enabled;
    }

    // Available only when enabled is explicitly true.
    public boolean isAvailable() {
        return enabled != null && enabled;
    }

    @SerializedName("enabled")
    @Expose
    private Boolean enabled;


    @Override
    public String toString() {
        return "InstantService{" +
                "enabled=" + enabled +
                ", deliveryTime=" + deliveryTime +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (enabled == null ? 0 : enabled ? 1 : 2));
        if (deliveryTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(deliveryTime);
        }
    }
}
