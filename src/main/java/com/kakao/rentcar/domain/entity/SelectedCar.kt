/*
 * Parcelable snapshot of a chosen car model together with its Inventory.Car. Fields are written
 * one by one and read back in the same order, and the nested car's fields come last in the same
 * parcel.
 */
package com.kakao.rentcar.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class SelectedCar(
    val modelId: String,
    val modelName: String,
    val imageUrl: String?,
    val manufacturerName: String,
    val indemnificationFeeText: String,
    val isForeign: Boolean,
    val segmentCode: String,
    val segmentGroup: SegmentGroup,
    val segmentName: String,
    val car: Inventory.Car
) : Parcelable {
    /**
     * isForeign is rebuilt from an int, where any nonzero value is true. segmentGroup comes back
     * through valueOf, which throws on an unknown name. The car is read last because writeToParcel
     * writes it last.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        SegmentGroup.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        Inventory.Car.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(modelId)
        out.writeString(modelName)
        out.writeString(imageUrl)
        out.writeString(manufacturerName)
        out.writeString(indemnificationFeeText)
        // The Boolean goes out as an int, 1 or 0.
        out.writeInt(if (isForeign) 1 else 0)
        out.writeString(segmentCode)
        out.writeString(segmentGroup.name)
        out.writeString(segmentName)
        car.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<SelectedCar> {
        override fun createFromParcel(parcel: Parcel) = SelectedCar(parcel)

        override fun newArray(size: Int): Array<SelectedCar?> = arrayOfNulls(size)
    }
}
