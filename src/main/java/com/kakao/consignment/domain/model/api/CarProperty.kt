/*
 * Parcelable car details with an optional plate number and gear type, plus a localized
 * transmission label fetched through the plugin's application context on each access.
 */
package com.kakao.consignment.domain.model.api

import android.os.Parcel
import android.os.Parcelable
import app.resources8.StringIds
import com.kakao.consignment.vertical.ConsignPlugin

data class CarProperty constructor(
    val carNumber: String?,
    val manualGear: Boolean,
) : Parcelable {
    /**
     * This label is never parceled and is recomputed from manualGear on every read.
     */
    val transmissionText: String get() = ConsignPlugin.applicationContext.getString(
        if (manualGear) StringIds.consign_manual_transmission
        else StringIds.consign_auto_transmission
    )
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt() != 0,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(carNumber)
        // Booleans travel as 1 or 0, and the parcel constructor reads any nonzero value as true.
        parcel.writeInt(if (manualGear) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CarProperty> {
        override fun createFromParcel(parcel: Parcel): CarProperty {
            return CarProperty(parcel)
        }

        override fun newArray(size: Int): Array<CarProperty?> {
            return arrayOfNulls(size)
        }
    }
}
