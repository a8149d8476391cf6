/*
 * Rating a user gave, parsed by Gson and moved between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor share one field order (product accuracy, delivery
 * speed, comments, canceled flag, service rating) and must change together. Each nullable number
 * travels behind a presence byte.
 */
package com.dradavo.instashop.models.pojo_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserRating implements Parcelable {

	@SerializedName("productAccuracy")
	@Expose
	private Float productAccuracy;
	@SerializedName("deliverySpeed")
	@Expose
	private Float deliverySpeed;
	@SerializedName("comments")
	@Expose
	private String comments;
	@SerializedName("userCanceledRating")
	@Expose
	private Boolean userCanceledRating;
	@SerializedName("serviceRating")
	@Expose
	private Double serviceRating;

	public UserRating() {
	}

	public String getComments() {
		return comments;
	}

	public Float getDeliverySpeed() {
		return deliverySpeed;
	}

	public Float getProductAccuracy() {
		return productAccuracy;
	}

	public Double getServiceRating() {
		return serviceRating;
	}

	public Boolean getUserCanceledRating() {
		return userCanceledRating;
	}

	@Override
	public String toString() {
		return "UserRating{" +
				"productAccuracy=" + productAccuracy +
				", deliverySpeed=" + deliverySpeed +
				", comments='" + comments + '\'' +
				", userCanceledRating=" + userCanceledRating +
				", serviceRating=" + serviceRating +
				'}';
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if (productAccuracy == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeFloat(productAccuracy);
		}
		if (deliverySpeed == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeFloat(deliverySpeed);
		}
		dest.writeString(comments);
		// The boxed flag is packed into one byte, with 0 for null, 1 for true and 2 for false, so
		// all three states survive.
		dest.writeByte((byte) (userCanceledRating == null ? 0 : userCanceledRating ? 1 : 2));
		if (serviceRating == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeDouble(serviceRating);
		}
	}

	/**
	 * A presence byte of 0 yields null; otherwise the value follows, as a float for the two
	 * sub-ratings and a double for serviceRating.
	 */
	protected UserRating(Parcel in) {
		if (in.readByte() == 0) {
			productAccuracy = null;
		} else {
			productAccuracy = in.readFloat();
		}
		if (in.readByte() == 0) {
			deliverySpeed = null;
		} else {
			deliverySpeed = in.readFloat();
		}
		comments = in.readString();
		byte tmpUserCanceledRating = in.readByte();
		// Decodes the packed byte: false, written as 2, reads back as false because 2 is neither 0
		// nor 1, and any byte other than 0 or 1 would also become false.
		userCanceledRating = tmpUserCanceledRating == 0 ? null : tmpUserCanceledRating == 1;
		if (in.readByte() == 0) {
			serviceRating = null;
		} else {
			serviceRating = in.readDouble();
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<UserRating> CREATOR = new Creator<UserRating>() {
		@Override
		public UserRating createFromParcel(Parcel in) {
			return new UserRating(in);
		}

		@Override
		public UserRating[] newArray(int size) {
			return new UserRating[size];
		}
	};
}
