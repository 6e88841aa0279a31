/*
 * Holds safe-return settings (home name and coordinates, start and end times, contact list and
 * activation flag) as read by Gson, and passes them between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must walk the fields in the same order. Each nullable
 * number or list is preceded by an int marker, 0 for null and 1 for present, so the reader knows
 * whether a value follows.
 */
package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SafeReturn(
    @SerializedName("home_name") val homeName: String?,
    @SerializedName("home_lat") val homeLat: Double?,
    @SerializedName("home_lng") val homeLng: Double?,
    @SerializedName("start_time") val startTime: Int?,
    @SerializedName("end_time") val endTime: Int?,
    @SerializedName("safe_return_contact_list") val contactList: List<Contact>?,
    @SerializedName("activated") val isActivated: Boolean

) : Parcelable {

    companion object {
        const val START_TIME_DEFAULT = 22
        const val END_TIME_DEFAULT = 6

        @JvmField
        val CREATOR = object : Parcelable.Creator<SafeReturn> {
            // Reads the fields back in exactly the order writeToParcel wrote them. A marker of 0
            // yields null without consuming a value, so a single misplaced read would shift every
            // later field.
            override fun createFromParcel(parcel: Parcel) =
                SafeReturn(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else arrayListOf<Contact>().apply {
                        // After the presence marker come the element count and then each contact,
                        // parcelled by Contact's own writeToParcel. A count of 0 gives an empty
                        // list rather than null.
                        val size = parcel.readInt()
                        repeat(size) {
                            add(Contact.CREATOR.createFromParcel(parcel))
                        }
                    },
                    parcel.readInt() != 0
                )

            override fun newArray(size: Int) = arrayOfNulls<SafeReturn>(size)
        }
    }

    override fun describeContents() = 0

    /**
     * For example, a homeLat of 37.5 writes 1 and then 37.5, while a null homeLat writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(homeName)
        if (homeLat == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeDouble(homeLat)
        }
        if (homeLng == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeDouble(homeLng)
        }
        if (startTime == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(startTime)
        }
        if (endTime == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(endTime)
        }
        if (contactList == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(contactList.size)
            contactList.forEach { it.writeToParcel(parcel, flags) }
        }
        // Written as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (isActivated) 1 else 0)
    }
}
