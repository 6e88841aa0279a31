/*
 * Carries a dispatch code and a commission time that Gson fills from JSON keys "code" and
 * "commission_time" (defaulting to 0), and that travels through an Android Parcel as a string
 * followed by an int.
 */
package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@Deprecated("No longer in use new black project, only use history")
data class DispatchItem(
	@SerializedName("code") val code: String,
	@SerializedName("commission_time") val commission_time: Int = 0
) : Parcelable {
	companion object {
		@Suppress("unused")
		@JvmField
		val CREATOR: Parcelable.Creator<DispatchItem> = object : Parcelable.Creator<DispatchItem> {
			override fun createFromParcel(parcel: Parcel): DispatchItem {
				return DispatchItem(parcel)
			}

			override fun newArray(size: Int): Array<DispatchItem?> {
				return arrayOfNulls(size)
			}
		}
	}

	/**
	 * Reads in the same order writeToParcel writes, string then int; the !! throws if the code was
	 * parcelled as null.
	 */
	private constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		parcel.readInt()
	)

	enum class DispatchType {
		@SerializedName("NORMAL")
		NORMAL,
		@SerializedName("SMART")
		SMART,
		@SerializedName("BLUE")
		BLUE,
		@SerializedName("DELUXE")
		DELUXE,
		@SerializedName("VAN")
		VAN,
		@SerializedName("ROBOT")
		ROBOT,
		@SerializedName("BLACK")
		BLACK
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Changing this order breaks the private parcel constructor.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(code)
		out.writeInt(commission_time)
	}
}
