/*
 * Describes an address and place, either parsed from JSON by Gson or filled through setters, and
 * carries it across Android parcels. Two string lists, addressLines and lines, hold the address
 * text. getFirstAddressLine and getSecondAddressLine pick from them, preferring addressLines and
 * falling back to lines, and return an empty string when neither list has the wanted index.
 * writeToParcel and the Parcel constructor must handle the twenty fields in the same order,
 * because a Parcel stores no field names and a mismatch shifts every later value.
 */
package com.dradavo.instashop.models.pojo_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationInfo implements Parcelable {
    /**
     * No-argument constructor used both when building an instance by hand through the setters and
     * by Gson, so the list fields start at their null initializers.
     */
    public LocationInfo(){}
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("coordinate")
    @Expose
    private Coordinate coordinate;
    @SerializedName("countryCode")
    @Expose
    private String countryCode;
    /**
     * Primary source for the address-line helpers. It may be null or contain null elements, and
     * the helpers step over both.
     */
    @SerializedName("addressLines")
    @Expose
    private List<String> addressLines = null;
    /**
     * Fallback source for the address-line helpers, used when addressLines has no usable entry at
     * the requested index.
     */
    @SerializedName("lines")
    @Expose
    private List<String> lines = null;
    @SerializedName("administrativeArea")
    @Expose
    private String administrativeArea;
    @SerializedName("subLocality")
    @Expose
    private String subLocality;
    @SerializedName("locality")
    @Expose
    private String locality;
    @SerializedName("migrated")
    @Expose
    private String migrated;
    @SerializedName("thoroughfare")
    @Expose
    private String thoroughfare;

    @SerializedName("mapBoxPlaceId")
    @Expose
    private String mapBoxPlaceId;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("mapBoxPlaceName")
    @Expose
    private String mapBoxPlaceName;
    @SerializedName("placeId")
    @Expose
    private String placeId;
    @SerializedName("postalCode")
    @Expose
    private String postalCode;

    /**
     * Bound to the JSON key placeID, which differs from placeId only in case. Gson treats them as
     * separate keys, so both values are kept side by side.
     */
    @SerializedName("placeID")
    @Expose
    private String placeIdCapital;

    @SerializedName("placeName")
    @Expose
    private String placeName;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("area")
    @Expose
    private String area;
    @SerializedName("region")
    @Expose
    private String region;

    /**
     * Example: with addressLines ["A"] and lines ["x", "y"] this returns "A". If addressLines is
     * null or empty, or its first element is null, it returns the first element of lines. If both
     * lists are null or empty, it returns an empty string rather than null.
     */
    public String getFirstAddressLine() {
        if (getAddressLines() != null && getAddressLines().size() > 0 && getAddressLines().get(0) != null) {
            return getAddressLines().get(0);
        } else if (getLines() != null && getLines().size() > 0) {
            return
                    getLines().get(0);

        } else return "";
    }

    /**
     * Checks for a size greater than one before reading index 1, so a one-element list falls
     * through instead of throwing. Example: addressLines ["A"] with lines ["B", "C"] gives "C",
     * because addressLines has no second entry. The choice is made per index, so the first and
     * second lines can come from different lists.
     */
    public String getSecondAddressLine() {
        if (getAddressLines() != null && getAddressLines().size() > 1 && getAddressLines().get(1) != null) {
            return getAddressLines().get(1);
        } else if (getLines() != null && getLines().size() > 1) {
            return getLines().get(1);
        } else return "";
    }

    public String getCountry() {
        return country;
    }

    public Coordinate getCoordinate() {
        return coordinate;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public List<String> getAddressLines() {
        return addressLines;
    }

    public List<String> getLines() {
        return lines;
    }

    public String getLocality() {
        return locality;
    }

    public String getSubLocality() {
        return subLocality;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getLocation() {
        return location;
    }

    public String getArea() {
        return area;
    }

    public String getRegion() {
        return region;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCoordinate(Coordinate coordinate) {
        this.coordinate = coordinate;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getAddressLines
     * and the line helpers.
     */
    public void setAddressLines(List<String> addressLines) {
        this.addressLines = addressLines;
    }

    public void setLines(List<String> lines) {
        this.lines = lines;
    }

    public void setAdministrativeArea(String administrativeArea) {
        this.administrativeArea = administrativeArea;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setSubLocality(String subLocality) {
        this.subLocality = subLocality;
    }

    public void setThoroughfare(String thoroughfare) {
        this.thoroughfare = thoroughfare;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    @Override
    public String toString() {
        return "LocationInfo{" +
                "country='" + country + '\'' +
                ", coordinate=" + coordinate +
                ", countryCode='" + countryCode + '\'' +
                ", addressLines=" + addressLines +
                ", lines=" + lines +
                ", administrativeArea='" + administrativeArea + '\'' +
                ", subLocality='" + subLocality + '\'' +
                ", locality='" + locality + '\'' +
                ", migrated='" + migrated + '\'' +
                ", thoroughfare='" + thoroughfare + '\'' +
                ", mapBoxPlaceId='" + mapBoxPlaceId + '\'' +
                ", city='" + city + '\'' +
                ", mapBoxPlaceName='" + mapBoxPlaceName + '\'' +
                ", placeId='" + placeId + '\'' +
                ", postalCode='" + postalCode + '\'' +
                ", placeID='" + placeIdCapital + '\'' +
                ", placeName='" + placeName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings and string lists are written as they are, nulls included. A null list reads back as
     * null through createStringArrayList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.country);
        dest.writeParcelable(this.coordinate, flags);
        dest.writeString(this.countryCode);
        dest.writeStringList(this.addressLines);
        dest.writeStringList(this.lines);
        dest.writeString(this.administrativeArea);
        dest.writeString(this.subLocality);
        dest.writeString(this.locality);
        dest.writeString(this.migrated);
        dest.writeString(this.thoroughfare);
        dest.writeString(this.mapBoxPlaceId);
        dest.writeString(this.city);
        dest.writeString(this.mapBoxPlaceName);
        dest.writeString(this.placeId);
        dest.writeString(this.postalCode);
        dest.writeString(this.placeIdCapital);
        dest.writeString(this.placeName);
        dest.writeString(this.location);
        dest.writeString(this.area);
        dest.writeString(this.region);
    }

    protected LocationInfo(Parcel in) {
        this.country = in.readString();
        // Passes Coordinate's class loader so the parcel can create the nested Coordinate. The
        // reads below follow writeToParcel field by field.
        this.coordinate = in.readParcelable(Coordinate.class.getClassLoader());
        this.countryCode = in.readString();
        this.addressLines = in.createStringArrayList();
        this.lines = in.createStringArrayList();
        this.administrativeArea = in.readString();
        this.subLocality = in.readString();
        this.locality = in.readString();
        this.migrated = in.readString();
        this.thoroughfare = in.readString();
        this.mapBoxPlaceId = in.readString();
        this.city = in.readString();
        this.mapBoxPlaceName = in.readString();
        this.placeId = in.readString();
        this.postalCode = in.readString();
        this.placeIdCapital = in.readString();
        this.placeName = in.readString();
        this.location = in.readString();
        this.area = in.readString();
        this.region = in.readString();
    }

    public static final Parcelable.Creator<LocationInfo> CREATOR = new Parcelable.Creator<LocationInfo>() {
        @Override
        public LocationInfo createFromParcel(Parcel source) {
            return new LocationInfo(source);
        }

        @Override
        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };
}
