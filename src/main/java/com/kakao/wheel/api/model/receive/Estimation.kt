/*
 * Describes one estimated service item (ids, display strings, active and business flags, optional
 * fare info and vertical id) and writes it to a Parcel. Booleans travel as 0/1 ints. Each nullable
 * non-string field is preceded by a presence flag, so the constructor knows whether to read it.
 * The reader and writer must keep the same field order.
 */
package com.kakao.wheel.api.model.receive

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class Estimation(val service_item_id: Int,
                      val display_type: String?,
                      val service_type: String?,
                      val payment_type: String?,
                      val sub_title: String?,
                      val is_active: Boolean,
                      val biz_possible: Boolean,
                      val fare_info: FareInfo?,
                      val vertical_item_id: Int?) : Parcelable {
    /**
     * Reads in writeToParcel's order; nullable strings round-trip directly because readString can
     * return null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt().let { flag -> if (flag != 0) parcelableCreator<FareInfo>().createFromParcel(parcel) else null },
            parcel.readInt().let { flag -> if (flag != 0) parcel.readInt() else null }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(service_item_id)
        parcel.writeString(display_type)
        parcel.writeString(service_type)
        parcel.writeString(payment_type)
        parcel.writeString(sub_title)
        // Any nonzero int reads back as true.
        parcel.writeInt(if (is_active) 1 else 0)
        parcel.writeInt(if (biz_possible) 1 else 0)
        // This is a presence flag: when it is 0, no FareInfo data follows and the constructor
        // yields null.
        parcel.writeInt(if (fare_info == null) 0 else 1)
        // Written inline without a class name, so the reader must call parcelableCreator<FareInfo>() directly,
        // not readParcelable.
        fare_info?.writeToParcel(parcel, 0)
        // Uses the same scheme as fare_info: for example, 7 is written as 1 then 7, and null as a
        // single 0.
        parcel.writeInt(if (vertical_item_id == null) 0 else 1)
        if (vertical_item_id != null) {
            parcel.writeInt(vertical_item_id)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Estimation> {
        override fun createFromParcel(parcel: Parcel): Estimation {
            return Estimation(parcel)
        }

        override fun newArray(size: Int): Array<Estimation?> {
            return arrayOfNulls(size)
        }
    }
}
