/*
 * FamilyShare carries a nickname and an autopay card key as a Parcelable. writeToParcel writes the
 * two strings in order, and CREATOR rebuilds the object through the Parcel constructor, which
 * reads them in the same order.
 */
package com.kakao.consignment.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class FamilyShare(
	val nickname: String,
	val autopayCardKey: String
) : Parcelable {
	/**
	 * Reading nickname before autopayCardKey must match the write order, or the two values are
	 * swapped.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		parcel.readString()!!
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
		writeString(nickname)
		writeString(autopayCardKey)
	}

	override fun describeContents(): Int = 0

	companion object CREATOR : Parcelable.Creator<FamilyShare> {
		override fun createFromParcel(parcel: Parcel): FamilyShare = FamilyShare(parcel)
		override fun newArray(size: Int): Array<FamilyShare?> = arrayOfNulls(size)
	}
}
