/*
 * Holds an id and name pair that can travel in a Parcel: writeToParcel writes the id, then the
 * name, and CREATOR reads them back in that order.
 */
package com.quanevan.dddc.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 车辆型号
 */
public class VehicleType implements Parcelable {
	private String vehicleId;
	private String vehicleName;

	public VehicleType(String vehicleId, String vehicleName) {
		this.vehicleId = vehicleId;
		this.vehicleName = vehicleName;
	}

	public String getVehicleName() {
		return vehicleName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(vehicleId);
		dest.writeString(vehicleName);
	}

	public static final Parcelable.Creator<VehicleType> CREATOR = new Parcelable.Creator<VehicleType>() {
		@Override
		public VehicleType createFromParcel(Parcel source) {
			// Java evaluates arguments left to right, so the first readString fills vehicleId.
			return new VehicleType(source.readString(), source.readString());
		}

		@Override
		public VehicleType[] newArray(int size) {
			return new VehicleType[size];
		}
	};
}
