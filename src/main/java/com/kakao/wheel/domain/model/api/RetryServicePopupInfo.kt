/*
 * Parcels the settings of a retry service popup so they can pass between Android components, and
 * CREATOR recreates them. Both booleans travel as ints, 1 for true and 0 for false.
 * createFromParcel must read the five fields in exactly the order writeToParcel writes them.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class RetryServicePopupInfo(
    val isActive: Boolean,
    val serviceType: String?,
    val title: String?,
    val content: String?,
    val isAutoMatchable: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isActive) 1 else 0)
        out.writeString(serviceType)
        out.writeString(title)
        out.writeString(content)
        out.writeInt(if (isAutoMatchable) 1 else 0)
    }

    class Creator : Parcelable.Creator<RetryServicePopupInfo> {
        /**
         * Any nonzero int decodes as true, and the strings come back as written, including null.
         */
        override fun createFromParcel(parcel: Parcel): RetryServicePopupInfo {
            return RetryServicePopupInfo(
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<RetryServicePopupInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RetryServicePopupInfo> = Creator()
    }
}
