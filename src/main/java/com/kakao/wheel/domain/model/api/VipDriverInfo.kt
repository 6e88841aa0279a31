/*
 * Parcelable form of VIP driver data, with a nullable confirm item list; the profile image string,
 * both dates and the list are written to a Parcel and read back in the same order.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class VipDriverInfo(
    val vipProfileImage: String?,
    val recruitmentDate: Date?,
    val educationUpdatedAt: Date?,
    val confirmItems: List<String>?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(vipProfileImage)
        // Date is Serializable, so null or a Date survives writeSerializable and readSerializable
        // without a separate presence flag.
        dest.writeSerializable(recruitmentDate)
        dest.writeSerializable(educationUpdatedAt)
        dest.writeStringList(confirmItems)
    }

    companion object CREATOR : Parcelable.Creator<VipDriverInfo> {
        override fun createFromParcel(parcel: Parcel): VipDriverInfo {
            return VipDriverInfo(
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<VipDriverInfo?> = arrayOfNulls(size)
    }
}
