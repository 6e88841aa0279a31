package com.kakao.consignment.domain.model.api

import android.os.Parcel
import android.os.Parcelable

/**
 * FixedFareRange holds a min and a max int and is parceled as two plain ints, min first. No flags
 * are needed because neither field can be null.
 */
data class FixedFareRange(val min: Int, val max: Int) : Parcelable {
	/**
	 * The read order must match writeToParcel (min, then max), or the two bounds come back
	 * swapped.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readInt(),
		parcel.readInt()
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
		writeInt(min)
		writeInt(max)
	}

	override fun describeContents(): Int = 0

	companion object CREATOR : Parcelable.Creator<FixedFareRange> {
		override fun createFromParcel(parcel: Parcel): FixedFareRange = FixedFareRange(parcel)

		override fun newArray(size: Int): Array<FixedFareRange?> = arrayOfNulls(size)
	}
}
