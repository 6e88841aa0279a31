/*
 * Models a push notification about a call and parcels it field by field: callId, a presence marker
 * with an optional reviewRequestId, body, and then the event code by enum name. PushMessageCreator
 * reads the fields in exactly that order, so a change on either side must be matched on the other.
 */
package app.booking8

import android.os.Parcel
import android.os.Parcelable

data class PushMessage(
    val callId: Long,
    val reviewRequestId: Long?,
    val body: String,
    val eventCode: EventCode
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun toString(): String =
        "Push(callId=$callId, reviewRequestId=$reviewRequestId, body=$body, eventCode=$eventCode)"

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeLong(callId)
        // A leading int marks presence: 0 means null, and 1 means a long follows, so a present id
        // of 5 is written as 1 then 5.
        if (reviewRequestId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(reviewRequestId)
        }
        writeString(body)
        // The enum name is written rather than value, and for every constant here the two are the
        // same string.
        writeString(eventCode.name)
    }

    class PushMessageCreator : Parcelable.Creator<PushMessage> {
        override fun createFromParcel(parcel: Parcel): PushMessage = parcel.run {
            PushMessage(
                callId = readLong(),
                reviewRequestId = if (readInt() == 0) null else readLong(),
                body = readString()!!,
                eventCode = EventCode.valueOf(readString()!!)
            )
        }

        override fun newArray(size: Int): Array<PushMessage?> = arrayOfNulls(size)
    }

    enum class EventCode(val value: String) {
        START_DRIVING("START_DRIVING"),
        READY_TO_GET_ON("READY_TO_GET_ON"),
        GET_ON("GET_ON"),
        GET_ON_CONFIRMED("GET_ON_CONFIRMED"),
        READY_TO_GET_OFF("READY_TO_GET_OFF"),
        ARRIVAL("ARRIVAL"),
        DELAY("DELAY"),
        NO_SHOW("NO_SHOW"),
        SUSPENSION("SUSPENSION"),
        ADVANCE_RESERVATION_PERIOD("ADVANCE_RESERVATION_PERIOD"),
        REGULAR_BOOKING_CONFIRM("REGULAR_BOOKING_CONFIRM"),
        CHECK_BUS_CARD("CHECK_BUS_CARD")
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushMessage> = PushMessageCreator()
    }
}
