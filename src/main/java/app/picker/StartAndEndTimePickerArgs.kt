/*
 * Pairs a start and an end date-time and sends them through a Parcel as two serialized values.
 */
package app.picker

import android.os.Parcel
import android.os.Parcelable
import java.time.ZonedDateTime

data class StartAndEndTimePickerArgs(
    val startDateTime: ZonedDateTime,
    val endDateTime: ZonedDateTime,
) : Parcelable {
    /**
     * Reads start before end to mirror writeToParcel; the casts hold only while both sides keep
     * this order and these types.
     */
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as ZonedDateTime,
        parcel.readSerializable() as ZonedDateTime
    )

    override fun describeContents() = 0

    /**
     * ZonedDateTime implements Serializable, so each value is written whole, including its zone.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeSerializable(startDateTime)
            writeSerializable(endDateTime)
        }
    }
    companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StartAndEndTimePickerArgs> =
                object : Parcelable.Creator<StartAndEndTimePickerArgs> {
                    override fun createFromParcel(parcel: Parcel): StartAndEndTimePickerArgs =
                        StartAndEndTimePickerArgs(parcel)

                    override fun newArray(size: Int): Array<StartAndEndTimePickerArgs?> = arrayOfNulls(size)
                }
    }
}
