/*
 * Estimation holds one estimated service option and can be passed between Android components as a
 * Parcelable. The Parcel constructor reads fields in exactly the order writeToParcel writes them,
 * and CREATOR rebuilds instances through that constructor. The nullable fareInfo and
 * verticalItemId are each preceded by an int flag, 0 when absent and 1 when present.
 */
package com.kakao.wheel.domain.model.api

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class Estimation(
    val serviceItemId: Int,
    val displayType: String?,
    val serviceType: String?,
    val paymentType: String?,
    val subTitle: String?,
    val isActive: Boolean,
    val inactiveReasons: List<String>?,
    val bizPossible: Boolean,
    val fareInfo: FareInfo?,
    val verticalItemId: Int?,
) : Parcelable {
    /**
     * Reads must mirror writeToParcel field for field, because changing the order on only one side
     * would misalign every later read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.createStringArrayList(),
        parcel.readInt() != 0,
        parcel.readInt().takeIf { it != 0 }?.let { parcelableCreator<FareInfo>().createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(serviceItemId)
        parcel.writeString(displayType)
        parcel.writeString(serviceType)
        parcel.writeString(paymentType)
        parcel.writeString(subTitle)
        parcel.writeInt(if (isActive) 1 else 0)
        parcel.writeStringList(inactiveReasons)
        parcel.writeInt(if (bizPossible) 1 else 0)
        if (fareInfo == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // FareInfo writes itself inline after the flag, so the reader must call its creator
            // directly rather than readParcelable.
            fareInfo.writeToParcel(parcel, flags)
        }
        if (verticalItemId == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(verticalItemId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Estimation> = object : Parcelable.Creator<Estimation> {
            override fun createFromParcel(parcel: Parcel): Estimation {
                return Estimation(parcel)
            }

            override fun newArray(size: Int): Array<Estimation?> {
                return arrayOfNulls(size)
            }
        }
    }
}

// A missing reason list counts as empty.
fun Estimation.isNoDriverNearby(): Boolean {
    // Matches only the exact reason string, case-sensitively.
    return (inactiveReasons ?: emptyList()).contains("no_driver_nearby")
}
