/*
 * Carries VIP driver profile data through an Android Parcel; the write and read sides must follow
 * the same order, and both dates are sent as Serializable objects.
 */
package com.kakao.wheel.api.model.receive

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class VipDriverInfo(
    val vip_profile_image: String?,
    val recruitment_date: Date?,
    val education_updated_at: Date?,
    val confirm_items: List<String>?
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vip_profile_image)
        // Dates go through Java serialization, so a null date is written as null and read back as
        // null.
        parcel.writeSerializable(recruitment_date)
        parcel.writeSerializable(education_updated_at)
        parcel.writeStringList(confirm_items)
    }

    override fun describeContents(): Int { return 0 }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VipDriverInfo> = object : Parcelable.Creator<VipDriverInfo> {
            override fun createFromParcel(parcel: Parcel) = VipDriverInfo(
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                parcel.createStringArrayList()
            )
            override fun newArray(size: Int) = arrayOfNulls<VipDriverInfo>(size)
        }
    }
}
