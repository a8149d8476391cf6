/*
 * Tip amount, currency and charged flag, filled by Gson and carried between Android components as
 * a Parcelable. The public no-arg constructor and the amount and currency setters allow building a
 * tip in code. The Parcel constructor must read in exactly the order writeToParcel writes.
 */
package com.dradavo.instashop.models.pojo_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tip implements Parcelable {

    @SerializedName("amount")
    @Expose
    private Double amount;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("charged")
    @Expose
    private Boolean charged;

    public Tip() {
    }

    /**
     * Reads in the order writeToParcel writes; each value follows a presence byte.
     */
    protected Tip(Parcel in) {
        amount = in.readByte() == 0 ? null : in.readDouble();
        currency = in.readString();
        // charged takes two bytes, presence then value: true is written as 1, 1 and read back as
        // true, while null is a single 0 with no value byte.
        charged = in.readByte() == 0 ? null : in.readByte() != 0;
    }

    public static final Creator<Tip> CREATOR = new Creator<Tip>() {
        @Override
        public Tip createFromParcel(Parcel in) {
            return new Tip(in);
        }

        @Override
        public Tip[] newArray(int size) {
            return new Tip[size];
        }
    };

    public Double getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Override
    public String toString() {
        return "Tip{" +
                "amount=" + amount +
                ", currency='" + currency + '\'' +
                ", charged=" + charged +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A presence byte of 0 stands for null, so a null amount is never written as 0.0 and comes
        // back as null.
        if (amount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(amount);
        }
        dest.writeString(currency);
        if (charged == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeByte((byte) (charged ? 1 : 0));
        }
    }
}
