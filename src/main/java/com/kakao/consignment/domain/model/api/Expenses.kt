/*
 * Expenses carries one expense entry (an id, a price, a reason and an image URL) that Android can
 * pass between components as a Parcelable. writeToParcel writes the four fields in a fixed order,
 * and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.kakao.consignment.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class Expenses(
	val id: Int,
	val price: Int,
	val reason: String,
	val imageUrl: String
) : Parcelable {
	/**
	 * Reads fields in exactly the order writeToParcel writes them. The !! throws if a null string
	 * was read, although the non-null properties mean a null is never written here.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readInt(),
		parcel.readInt(),
		parcel.readString()!!,
		parcel.readString()!!
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
		writeInt(id)
		writeInt(price)
		writeString(reason)
		writeString(imageUrl)
	}

	override fun describeContents() = 0

	/**
	 * Android finds this object by its CREATOR name when it rebuilds an Expenses from a Parcel.
	 */
	companion object CREATOR : Parcelable.Creator<Expenses> {
		override fun createFromParcel(parcel: Parcel): Expenses = Expenses(parcel)
		override fun newArray(size: Int): Array<Expenses?> = arrayOfNulls(size)
	}
}
