/*
 * Pairs a display name with optional incomplete order steps as a parcelable OrderAddress.
 * writeToParcel and createFromParcel must keep one field order: the name, then an int flag, then
 * the steps' own data only when the flag is 1.
 */
package com.kakao.logistics.domain.model.order

import android.os.Parcel
import android.os.Parcelable

data class CurrentLocation(
    val displayName : String,
    val incompleteOrderSteps: IncompleteOrderSteps?
) : OrderAddress() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(displayName)

            // Presence flag for the nullable steps, followed by their content
            incompleteOrderSteps?.also {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
        }
    }



    companion object CREATOR : Parcelable.Creator<CurrentLocation> {
        override fun createFromParcel(parcel: Parcel): CurrentLocation {
            return CurrentLocation(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else IncompleteOrderSteps.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CurrentLocation?> {
            return arrayOfNulls(size)
        }
    }
}
