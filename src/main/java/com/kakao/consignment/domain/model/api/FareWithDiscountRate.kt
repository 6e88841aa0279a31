package com.kakao.consignment.domain.model.api

import android.os.Parcel
import android.os.Parcelable

/**
 * FareWithDiscountRate holds an optional fare and an optional discount rate as a Parcelable. Each
 * value is written as a presence flag followed by the int when it is present.
 */
data class FareWithDiscountRate(
	val fare: Int?,
	val discountRate: Int?
): Parcelable {
	/**
	 * Each flag is read before its value, and only a flag other than 0 makes the next int count as
	 * the value.
	 */
	constructor(parcel: Parcel): this(
		parcel.readInt().let { if(it == 0) null else parcel.readInt() },
		parcel.readInt().let { if(it == 0) null else parcel.readInt() }
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// For example, a null fare with a discountRate of 10 writes 0, 1, 10, and reading that
		// back gives null and 10.
		fare?.let { parcel.writeInt(1); parcel.writeInt(it) }
			?: parcel.writeInt(0)
		discountRate?.let { parcel.writeInt(1); parcel.writeInt(it) }
			?: parcel.writeInt(0)
	}

	override fun describeContents(): Int = 0

	companion object CREATOR: Parcelable.Creator<FareWithDiscountRate> {
		override fun createFromParcel(parcel: Parcel): FareWithDiscountRate = FareWithDiscountRate(parcel)
		override fun newArray(size: Int): Array<FareWithDiscountRate?> = arrayOfNulls(size)
	}
}
