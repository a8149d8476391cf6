/*
 * A Parcelable holder for where a flower order goes. The constructors set the location parts, and
 * the recipient is added later through its setter. The three recipient getters read through the
 * recipient and give null while none is set. writeToParcel and the Parcel constructor carry the
 * four fields in one fixed order, and CREATOR is how the platform rebuilds an instance from a
 * parcel.
 */
package com.dradavo.instashop.delivery.data;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.dradavo.instashop.models.kotlin_models.helpers.RecipientDetails;
import com.dradavo.instashop.models.kotlin_models.helpers.RecipientLocation;
import com.dradavo.instashop.models.pojo_models.DeliveryDetails;
import com.dradavo.instashop.models.pojo_models.LocationInfo;

/**
 * A flower order's delivery: the address picked on the map (locationInfo and its coordinates),
 * or a saved address (deliveryDetails), and the recipient filled in on the details screen. It is
 * passed between screens as a Parcelable.
 */
public class FlowerOrderModel implements Parcelable {

    private LocationInfo locationInfo;
    private Location location;
    private DeliveryDetails deliveryDetails;
    private RecipientDetails recipientDetails;

    public FlowerOrderModel() {
    }

    /**
     * The recipient stays null here. For a saved address, the flower screens pass its locationInfo
     * with a null Location.
     */
    public FlowerOrderModel(LocationInfo locationInfo, Location location, DeliveryDetails deliveryDetails) {
        this.locationInfo = locationInfo;
        this.location = location;
        this.deliveryDetails = deliveryDetails;
    }

    protected FlowerOrderModel(Parcel in) {
        // Reads must follow the order writeToParcel writes: locationInfo, location,
        // deliveryDetails, recipientDetails. Swapping two lines would hand one field's data to
        // another field's class.
        locationInfo = in.readParcelable(LocationInfo.class.getClassLoader());
        location = in.readParcelable(Location.class.getClassLoader());
        deliveryDetails = in.readParcelable(DeliveryDetails.class.getClassLoader());
        recipientDetails = in.readParcelable(RecipientDetails.class.getClassLoader());
    }

    public static final Creator<FlowerOrderModel> CREATOR = new Creator<FlowerOrderModel>() {
        @Override
        public FlowerOrderModel createFromParcel(Parcel in) {
            return new FlowerOrderModel(in);
        }

        @Override
        public FlowerOrderModel[] newArray(int size) {
            return new FlowerOrderModel[size];
        }
    };

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public Location getLocation() {
        return location;
    }

    public DeliveryDetails getDeliveryDetails() {
        return deliveryDetails;
    }

    public RecipientDetails getRecipientDetails() {
        return recipientDetails;
    }

    public void setRecipientDetails(RecipientDetails recipientDetails) {
        this.recipientDetails = recipientDetails;
    }

    public String getRecipientName() {
        return recipientDetails == null ? null : recipientDetails.getName();
    }

    public RecipientLocation getRecipientLocation() {
        return recipientDetails == null ? null : recipientDetails.getLocation();
    }

    public LocationInfo getRecipientAddress() {
        return recipientDetails == null ? null : recipientDetails.getLocationInfo();
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields is flagged as holding a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable accepts null fields, so an order with only some parts set still
        // round-trips, and the missing parts come back as null.
        dest.writeParcelable(locationInfo, flags);
        dest.writeParcelable(location, flags);
        dest.writeParcelable(deliveryDetails, flags);
        dest.writeParcelable(recipientDetails, flags);
    }
}
