/*
 * Carries one bus position event for a dispatch: latitude, longitude and an angle, tagged with an
 * event code. It can be encoded with kotlinx.serialization and also passed as an Android Parcel,
 * where writeToParcel and createFromParcel must use the same fixed field order.
 */
package app.booking8

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class BusLocation(
    val eventCode: EventCode,
    val dispatchId: Long,
    val lat: Double,
    val lng: Double,
    val angle: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The event code travels by name and is rebuilt with valueOf, which throws if the name is
        // not an EventCode constant.
        parcel.writeString(eventCode.name)
        parcel.writeLong(dispatchId)
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
        parcel.writeInt(angle)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * UPDATE_LOCATION is the only constant, so it is the only event code a parcel can carry.
     */
    enum class EventCode(val value: String) {
        UPDATE_LOCATION("UPDATE_LOCATION"),
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BusLocation> =
            object : Parcelable.Creator<BusLocation> {
                override fun createFromParcel(parcel: Parcel): BusLocation {
                    return BusLocation(
                        EventCode.valueOf(parcel.readString()!!),
                        parcel.readLong(),
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<BusLocation?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
