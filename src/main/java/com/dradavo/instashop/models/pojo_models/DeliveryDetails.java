/*
 * Delivery address record that Gson fills from JSON and Android parcels carry between components.
 * toParameters and applyParameters convert it to and from the DeliveryDetailsParameters helper. In
 * a parcel, locationInfo and location are written as nested parcelables and strings directly. The
 * two Booleans become three-state bytes, and selections a presence flag plus an int. The parcel
 * constructor must read values in exactly the order writeToParcel writes them.
 */
package com.dradavo.instashop.models.pojo_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dradavo.instashop.models.kotlin_models.helpers.DeliveryDetailsParameters;

public class DeliveryDetails implements Parcelable {

        @SerializedName("objectId")
        @Expose
        private String objectId;

        @SerializedName("locationInfo")
        @Expose
        private LocationInfo locationInfo;

        @SerializedName("location")
        @Expose
        private DeliveryDetailsLocation location;

        @SerializedName("instructions")
        @Expose
        private String instructions;
        @SerializedName("phoneNumber")
        @Expose
        private String phoneNumber;
        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("email")
        @Expose
        private String email;

        @SerializedName("apartment")
        @Expose
        private String apartment;

        /**
         * Defaults to false for JSON that lacks the key, but a parcel restores it as null when it
         * was written as null.
         */
        @SerializedName("deleted")
        @Expose
        private Boolean deleted = false;

        @SerializedName("hidden")
        @Expose
        private Boolean hidden = false;

        /**
         * Starts at 0; applyParameters can replace it with a non-null value, and setSelections can
         * replace it with any value including null.
         */
        @SerializedName("selections")
        @Expose
        private Integer selections = 0;

    /**
     * Empty constructor for building a record in code; the field initializers still run, so
     * deleted, hidden and selections start as false, false and 0.
     */
    public DeliveryDetails() {
    }

    protected DeliveryDetails(Parcel in) {
        objectId = in.readString();
        // Passing the nested type's class loader lets the parcel find that type's CREATOR and
        // instantiate it.
        locationInfo = in.readParcelable(LocationInfo.class.getClassLoader());
        location = in.readParcelable(DeliveryDetailsLocation.class.getClassLoader());
        instructions = in.readString();
        phoneNumber = in.readString();
        name = in.readString();
        email = in.readString();
        apartment = in.readString();
        // Byte 0 restores null, 1 restores true, and any other value (writeToParcel uses 2)
        // restores false.
        byte tmpDeleted = in.readByte();
        deleted = tmpDeleted == 0 ? null : tmpDeleted == 1;
        byte tmpHidden = in.readByte();
        hidden = tmpHidden == 0 ? null : tmpHidden == 1;
        if (in.readByte() == 0) {
            selections = null;
        } else {
            selections = in.readInt();
        }
    }

    public static final Creator<DeliveryDetails> CREATOR = new Creator<DeliveryDetails>() {
        @Override
        public DeliveryDetails createFromParcel(Parcel in) {
            return new DeliveryDetails(in);
        }

        @Override
        public DeliveryDetails[] newArray(int size) {
            return new DeliveryDetails[size];
        }
    };

    public Boolean getDeleted() {
        return deleted;
    }

    /**
     * Builds a parameters object from the current id, instructions, phone number, location,
     * locationInfo, name and email; the last two constructor arguments are always passed as null.
     */
    public DeliveryDetailsParameters toParameters() {
        return new DeliveryDetailsParameters(objectId, instructions,
                phoneNumber, location,
                locationInfo, name, email, null, null);
    }

    public Boolean getHidden() {
        return hidden;
    }

    public String getInstructions() {
        return instructions;
    }

    public DeliveryDetailsLocation getLocation() {
        return location;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public String getName() {
        return name;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Integer getSelections() {
        return selections;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Merges an edit into this record in place: each field is overwritten only when the parameter
     * value is non-null, so a partial edit keeps the existing values.
     */
    public void applyParameters(DeliveryDetailsParameters parameters) {
        if (parameters.getSelections() != null) {
            this.selections = parameters.getSelections();
        }
        if (parameters.getLocationInfo() != null) {
            this.locationInfo = parameters.getLocationInfo();
        }
        if (parameters.getLocation() != null) {
            this.location = parameters.getLocation();
        }
        // Instructions do not follow the keep-old-value rule: a null value clears the field to an
        // empty string, so after any merge instructions is never null.
        if (parameters.getInstructions() != null) {
            this.instructions = parameters.getInstructions();
        } else {
            this.instructions = "";
        }

        if (parameters.getPhoneNumber() != null) {
            this.phoneNumber = parameters.getPhoneNumber();
        }
        if (parameters.getName() != null) {
            this.name = parameters.getName();
        }
        if (parameters.getEmail() != null) {
            this.email = parameters.getEmail();
        }
    }

    public void setLocation(DeliveryDetailsLocation location) {
        this.location = location;
    }

    public void setLocationInfo(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setSelections(Integer selections) {
        this.selections = selections;
    }

    @Override
    public String toString() {
        return "DeliveryDetails{" +
                "objectId='" + objectId + '\'' +
                ", locationInfo=" + locationInfo +
                ", location=" + location +
                ", instructions='" + instructions + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", name='" + name + '\'' +
                ", email='" + email + '\'' +
                ", apartment='" + apartment + '\'' +
                ", deleted=" + deleted +
                ", hidden=" + hidden +
                ", selections=" + selections +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(objectId);
        dest.writeParcelable(locationInfo, flags);
        dest.writeParcelable(location, flags);
        dest.writeString(instructions);
        dest.writeString(phoneNumber);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(apartment);
        // null writes 0, true writes 1 and false writes 2, which keeps null distinct from false.
        dest.writeByte((byte) (deleted == null ? 0 : deleted ? 1 : 2));
        dest.writeByte((byte) (hidden == null ? 0 : hidden ? 1 : 2));
        // Example: selections 3 writes byte 1 and then the int 3, while null writes a lone 0 and
        // the reading side skips the int.
        if (selections == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(selections);
        }
    }
}
