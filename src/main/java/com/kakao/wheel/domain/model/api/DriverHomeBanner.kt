/*
 * Parcelable banner state: isActive is stored as an int, type as a nullable string, and message as
 * a presence flag followed by the enum constant's name, all read back in the same order.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class DriverHomeBanner(
    val isActive: Boolean,
    val type: String?,
    val message: MessageType?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<DriverHomeBanner> {
        override fun createFromParcel(parcel: Parcel): DriverHomeBanner {
            return DriverHomeBanner(
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else MessageType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<DriverHomeBanner?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isActive) 1 else 0)
        parcel.writeString(type)
        if (message == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Because the constant is stored by name, renaming or removing a constant makes
            // valueOf throw when reading a parcel written with the old name.
            parcel.writeString(message.name)
        }
    }

    enum class MessageType {
        EXCESS_DEMAND,
        PEAK_TIME,
        WEATHER
    }
}
