/*
 * Carries an origin or destination phone number plus optional extra info, made Parcelable by hand
 * so Android can pass it between components.
 */
package com.kakao.consignment.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class OriginDestinationProperty(
    val phoneNumber: String,
    val additionalInfo: String?
) : Parcelable {

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name when
         * rebuilding instances.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OriginDestinationProperty> = Creator()
    }

    class Creator : Parcelable.Creator<OriginDestinationProperty> {
        /**
         * Reads the fields in the order writeToParcel writes them; the !! throws if the phone
         * number reads back null.
         */
        override fun createFromParcel(parcel: Parcel): OriginDestinationProperty =
                OriginDestinationProperty(parcel.readString()!!, parcel.readString())

        override fun newArray(size: Int): Array<OriginDestinationProperty?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phoneNumber)
        parcel.writeString(additionalInfo)
    }
}
