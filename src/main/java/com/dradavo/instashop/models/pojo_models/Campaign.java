/*
 * Holds one campaign entry that Gson parses from JSON: display text, eligibility and discount
 * values, extra info rows, an image URL, a drawer description, an index and colours. Because it is
 * Parcelable, writeToParcel and the Parcel constructor must walk the same fields in the same
 * order. The nested ExtraInfo and BottomDrawerInfo objects go through their own parcel code. The
 * colour getters return defaults when the JSON leaves those fields out or empty.
 */
package com.dradavo.instashop.models.pojo_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Campaign implements Parcelable {
    @SerializedName("type")
    private String type;

    @SerializedName("title")
    private String title;

    @SerializedName("isEligible")
    public Boolean isEligible;

    @SerializedName("isPercentage")
    public Boolean isPercentage;

    @SerializedName("discount")
    public Double discount;

    @SerializedName("discountPercentage")
    public Double discountPercentage;

    @SerializedName("extraInfo")
    private List<ExtraInfo> extraInfo;

    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("bottomDrawerInfo")
    private BottomDrawerInfo bottomDrawerInfo;

    @SerializedName("index")
    private Integer index;

    @SerializedName("bgColor")
    private String bgColor;

    @SerializedName("textColor")
    private String textColor;

    protected Campaign(Parcel in) {
        type = in.readString();
        title = in.readString();
        // Decodes the three-state byte that writeToParcel writes: 0 means null, 1 means true and 2
        // means false. For example, a stored false arrives as 2 and yields false, because 2 is not
        // 1.
        byte tmpIsEligible = in.readByte();
        isEligible = tmpIsEligible == 0 ? null : tmpIsEligible == 1;
        byte tmpIsPercentage = in.readByte();
        isPercentage = tmpIsPercentage == 0 ? null : tmpIsPercentage == 1;
        // A presence byte comes before each nullable number. 0 means null and no value follows;
        // any other value means a double follows. Skipping this byte would shift every later read.
        if (in.readByte() == 0) {
            discount = null;
        } else {
            discount = in.readDouble();
        }
        if (in.readByte() == 0) {
            discountPercentage = null;
        } else {
            discountPercentage = in.readDouble();
        }
        extraInfo = in.createTypedArrayList(ExtraInfo.CREATOR);
        imageUrl = in.readString();
        // Uses BottomDrawerInfo's class loader so the class named in the parcel can be resolved. A
        // null written by writeParcelable reads back as null.
        bottomDrawerInfo = in.readParcelable(BottomDrawerInfo.class.getClassLoader());
        if (in.readByte() == 0) {
            index = null;
        } else {
            index = in.readInt();
        }
        bgColor = in.readString();
        textColor = in.readString();
    }

    public static final Creator<Campaign> CREATOR = new Creator<Campaign>() {
        @Override
        public Campaign createFromParcel(Parcel in) {
            return new Campaign(in);
        }

        @Override
        public Campaign[] newArray(int size) {
            return new Campaign[size];
        }
    };

    public String getBgColor() {
        // Falls back to white when the field is missing or an empty string, so this getter never
        // returns null.
        if (bgColor == null || bgColor.isEmpty()) {
            return "#FFFFFF";
        } else {
            return bgColor;
        }
    }

    public BottomDrawerInfo getBottomDrawerInfo() {
        return bottomDrawerInfo;
    }

    public List<ExtraInfo> getExtraInfo() {
        return extraInfo;
    }

    public String getTextColor() {
        // Same fallback rule as getBgColor, but the default is black.
        if (textColor == null || textColor.isEmpty()) {
            return "#000000";
        } else {
            return textColor;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(type);
        parcel.writeString(title);
        // Packs a nullable Boolean into one byte as 0 for null, 1 for true and 2 for false, which
        // the Parcel constructor decodes back.
        parcel.writeByte((byte) (isEligible == null ? 0 : isEligible ? 1 : 2));
        parcel.writeByte((byte) (isPercentage == null ? 0 : isPercentage ? 1 : 2));
        if (discount == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(discount);
        }
        if (discountPercentage == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(discountPercentage);
        }
        // writeTypedList writes each ExtraInfo through its own writeToParcel. The constructor's
        // createTypedArrayList with ExtraInfo.CREATOR reverses this, and a null list stays null.
        parcel.writeTypedList(extraInfo);
        parcel.writeString(imageUrl);
        parcel.writeParcelable(bottomDrawerInfo, i);
        if (index == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(index);
        }
        parcel.writeString(bgColor);
        parcel.writeString(textColor);
    }
}
