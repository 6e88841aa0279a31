/*
 * Bundles a minute interval, a start date-time and an initial end date-time so they can cross
 * Android components as a Parcelable.
 */
package app.picker

import android.os.Parcel
import android.os.Parcelable
import java.time.ZonedDateTime

data class EndDateTimePickerArgs(
    val intervalMin: Int,
    val startDateTime: ZonedDateTime,
    val initialVisualEndTime: ZonedDateTime,
) : Parcelable {

    /**
     * Reads the int first and then the two date-times, in the order writeToParcel writes them; any
     * other order would throw ClassCastException or swap the times.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readSerializable() as ZonedDateTime,
        parcel.readSerializable() as ZonedDateTime
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(intervalMin)
            writeSerializable(startDateTime)
            writeSerializable(initialVisualEndTime)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EndDateTimePickerArgs> =
            object : Parcelable.Creator<EndDateTimePickerArgs> {
                override fun createFromParcel(parcel: Parcel): EndDateTimePickerArgs = EndDateTimePickerArgs(parcel)

                override fun newArray(size: Int): Array<EndDateTimePickerArgs?> = arrayOfNulls(size)
            }
    }
}
