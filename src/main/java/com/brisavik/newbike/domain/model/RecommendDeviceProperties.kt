/*
 * Carries a nullable partner code and device type between Android components by writing and
 * reading them through hand-written Parcelable code.
 */
package com.brisavik.newbike.domain.model

import android.os.Parcel
import android.os.Parcelable

data class RecommendDeviceProperties(
    val partnerCode: String?,
    val deviceType: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecommendDeviceProperties> =
            object : Parcelable.Creator<RecommendDeviceProperties> {
                // Reads the fields in the same order writeToParcel writes them, so reordering
                // either side silently swaps the values.
                override fun createFromParcel(`in`: Parcel): RecommendDeviceProperties {
                    return RecommendDeviceProperties(
                        partnerCode = `in`.readString(),
                        deviceType = `in`.readString()
                    )
                }

                override fun newArray(size: Int): Array<RecommendDeviceProperties?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(partnerCode)
        dest.writeString(deviceType)
    }
}
