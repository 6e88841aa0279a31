/*
 * Holds a push notification's type, text, booking status and booking number, and parcels it by
 * hand. writeToParcel writes each nullable enum or Long as an int flag (1 present, 0 absent) then
 * the value, with enums written by name. The private constructor reads the same order back, and
 * CREATOR sends Android's unparceling there.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable
import booking.BookingStatus

data class PushNotification(
    val notiType: NotiType?,
    val title: String?,
    val message: String?,
    val status: BookingStatus?,
    val bookingSrl: Long?) : Parcelable {

    /**
     * value is matched against the DTO's noti_type string, so "change_status" gives CHANGE_STATUS;
     * parcels store name instead.
     */
    enum class NotiType(val value: String) {
        CHANGE_STATUS("change_status"),
        DRIVER_REASSIGNED("driver_reassigned"),
        PICKUP_ARRIVING_SOON("pickup_arriving_soon"),
        DROPOFF_ARRIVING_SOON("dropoff_arriving_soon"),
        BOARDING_PREPARATION("boarding_preparation"),
        BOARDING_REMIND("boarding_remind")
    }

    /**
     * Order must match writeToParcel; a 0 flag yields null and skips that value, and valueOf
     * throws on an unknown name.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else NotiType.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else BookingStatus.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else parcel.readLong())

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            notiType?.let {
                writeInt(1)
                writeString(it.name)
            } ?: writeInt(0)
            // Strings need no flag because writeString and readString carry null themselves.
            writeString(title)
            writeString(message)
            status?.let {
                writeInt(1)
                writeString(it.name)
            } ?: writeInt(0)
            bookingSrl?.let {
                writeInt(1)
                writeLong(it)
            } ?: writeInt(0)
        }
    }

    override fun toString(): String = "Push(notiType=$notiType, title=$title, message=$message, status=$status, bookingSrl=$bookingSrl)"

    class PushNotificationCreator : Parcelable.Creator<PushNotification> {
        override fun createFromParcel(parcel: Parcel): PushNotification = PushNotification(parcel)
        override fun newArray(size: Int): Array<PushNotification?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushNotification> = PushNotificationCreator()
    }

}
