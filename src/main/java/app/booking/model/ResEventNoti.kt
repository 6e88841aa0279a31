/*
 * Carries a reservation event type and an optional creation-time string, and packs both into a
 * Parcel.
 */
package app.booking.model

import android.os.Parcel
import android.os.Parcelable

data class ResEventNoti(
    val event: EventType,
    val createdAt: String? = null
): Parcelable {

    enum class EventType {
        CUSTOMER_NOSHOW,
        DRIVER_REASSIGNED,
        UNKNOWN
    }

    companion object CREATOR : Parcelable.Creator<ResEventNoti> {
        /**
         * Reads the event name first and createdAt second, matching writeToParcel. A name that is
         * not in EventType makes valueOf throw.
         */
        override fun createFromParcel(parcel: Parcel): ResEventNoti {
            return ResEventNoti(
                EventType.valueOf(parcel.readString()!!),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ResEventNoti?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The event is written by name, so reordering the EventType constants keeps existing
        // parcels readable.
        parcel.writeString(event.name)
        parcel.writeString(createdAt)
    }

}
