/*
 * Carries a push notification's type, text, booking status and booking id, and makes it Parcelable
 * by hand. writeToParcel and Creator.createFromParcel must agree field by field: before each
 * nullable enum or Long comes an int flag, 0 for null and 1 for present, while the two strings are
 * written directly.
 */
package com.kakao.galnemex.domain.model.remote

import android.os.Parcel
import android.os.Parcelable
import com.kakao.galnemex.domain.model.remote.booking.BookingStatus

data class Push(
    val notiType: NotiType?,
    val title: String?,
    val message: String?,
    val status: BookingStatus?,
    val bookingSrl: Long?
) : Parcelable {
    enum class NotiType(val value: String) {
        CHANGE_STATUS("change_status"),
        DRIVER_REASSIGNED("driver_reassigned"),
        PICKUP_ARRIVING_SOON("pickup_arriving_soon"),
        DROPOFF_ARRIVING_SOON("dropoff_arriving_soon"),
        BOARDING_PREPARATION("boarding_preparation"),
        BOARDING_REMIND("boarding_remind")
    }

    override fun describeContents() = 0

    /**
     * Enums are stored by name, so the reader rebuilds them with valueOf, and renaming a constant
     * breaks reading.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        if (notiType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(notiType.name)
        }
        out.writeString(title)
        out.writeString(message)

        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(status.name)
        }

        if (bookingSrl == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(bookingSrl)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Push> = Creator()
    }

    class Creator : Parcelable.Creator<Push> {
        /**
         * Reads in exactly the write order. A flag of 0 gives null, and otherwise valueOf throws
         * if the stored name matches no constant.
         */
        override fun createFromParcel(parcel: Parcel) =
            Push(
                if (parcel.readInt() == 0) null else NotiType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else BookingStatus.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readLong()
            )

        override fun newArray(i: Int) = arrayOfNulls<Push>(i)
    }
}
