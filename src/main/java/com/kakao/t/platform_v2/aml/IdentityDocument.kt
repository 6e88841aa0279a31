/*
 * Models identity documents as a sealed Parcelable family with two variants, each writing its
 * string fields to a Parcel in declaration order and reading them back in that same order through
 * its CREATOR.
 */
package com.kakao.t.platform_v2.aml

import android.os.Parcel
import android.os.Parcelable

sealed class IdentityDocument : Parcelable {
    
    data class LicenseInfo(
        val licenseNumber: String,
        val licenseType: String
    ) : IdentityDocument() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(licenseNumber)
            parcel.writeString(licenseType)
        }
        companion object CREATOR : Parcelable.Creator<LicenseInfo> {
            /**
             * Reads the fields in the order writeToParcel wrote them; the !! throws
             * NullPointerException if the parcel holds a null string at either position.
             */
            override fun createFromParcel(parcel: Parcel) = LicenseInfo(parcel.readString()!!, parcel.readString()!!)
            override fun newArray(size: Int): Array<LicenseInfo?> = arrayOfNulls(size)
        }
    }

    data class ResidenceCardInfo(
        val issueDate: String
    ) : IdentityDocument() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(issueDate)
        }
        companion object CREATOR : Parcelable.Creator<ResidenceCardInfo> {
            override fun createFromParcel(parcel: Parcel) = ResidenceCardInfo(parcel.readString()!!)
            override fun newArray(size: Int): Array<ResidenceCardInfo?> = arrayOfNulls(size)
        }
    }
}
