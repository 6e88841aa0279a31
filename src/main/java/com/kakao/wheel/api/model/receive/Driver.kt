/*
 * Driver profile that can be passed between Android components as a Parcel. writeToParcel and
 * CREATOR must stay in step: five strings come first, then each optional field as an int presence
 * flag (1 present, 0 absent) followed by its value only when present.
 */
package com.kakao.wheel.api.model.receive

import android.os.Parcel
import android.os.Parcelable

data class Driver(
    val id: String,
    val phone: String,
    val name: String,
    val profile_image: String?,
    val insurance_company: String,
    val rating_score: Double?,
    val best_driver: Boolean?,
    val vip_driver_info: VipDriverInfo?
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(phone)
        parcel.writeString(name)
        parcel.writeString(profile_image)
        parcel.writeString(insurance_company)
        if (rating_score != null) {
            parcel.writeInt(1)
            parcel.writeDouble(rating_score)
        } else {
            parcel.writeInt(0)
        }

        // The Boolean becomes a second int, so true writes 1 then 1, false writes 1 then 0, and
        // null writes a single 0.
        if (best_driver != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (best_driver) 1 else 0)
        } else {
            parcel.writeInt(0)
        }

        // Nested info is written inline into the same parcel, so VipDriverInfo.CREATOR must read
        // it at exactly this position.
        if (vip_driver_info != null) {
            parcel.writeInt(1)
            vip_driver_info.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Driver> {
            // Non-null asserts throw if id, phone, name or insurance_company reads back as null.
            override fun createFromParcel(source: Parcel) = Driver(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString(),
                source.readString()!!,
                if (source.readInt() != 0) source.readDouble() else null,
                if (source.readInt() != 0) source.readInt() != 0 else null,
                if (source.readInt() != 0) VipDriverInfo.CREATOR.createFromParcel(source) else null
            )

            override fun newArray(size: Int): Array<Driver?> = arrayOfNulls(size)
        }
    }
}
