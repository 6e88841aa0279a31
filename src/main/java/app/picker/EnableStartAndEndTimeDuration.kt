/*
 * Holds four time bounds as hour:minute strings and turns each into total minutes whenever it is
 * read, so callers can compare bounds as numbers. Only the strings are stored, and they pass
 * through a Parcel in one fixed order.
 */
package app.picker

import android.os.Parcel
import android.os.Parcelable

data class EnableStartAndEndTimeDuration(
    val latestOfEndTime: String,
    val earliestOfEndTime: String,
    val latestOfStartTime: String,
    val earliestOfStartTime: String
) : Parcelable {

    val totalMinOfLatestEndTime: Long
        get() = parseDurationMinutes(latestOfEndTime)

    val totalMinOfEarliestEndTime: Long
        get() = parseDurationMinutes(earliestOfEndTime)

    val totalMinOfLatestStartTime: Long
        get() = parseDurationMinutes(latestOfStartTime)

    val totalMinOfEarliestStartTime: Long
        get() = parseDurationMinutes(earliestOfStartTime)

    /**
     * Splits on colons and reads the first two parts as hours and minutes, so "2:30" gives 2*60+30
     * = 150 and "5" gives 300 because minutes default to 0. Parts past the second are ignored, and
     * a non-numeric part throws NumberFormatException.
     */
    private fun parseDurationMinutes(duration: String): Long {
        val split = duration.split(":").map { it.toLong() }
        val hours = split.getOrElse(0) { 0L }
        val minutes = split.getOrElse(1) { 0L }
        return hours * 60 + minutes
    }

    /**
     * Reads the strings in the same order writeToParcel writes them; reordering either side would
     * swap the bounds.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(latestOfEndTime)
            writeString(earliestOfEndTime)
            writeString(latestOfStartTime)
            writeString(earliestOfStartTime)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnableStartAndEndTimeDuration> =
            object : Parcelable.Creator<EnableStartAndEndTimeDuration> {
                override fun createFromParcel(parcel: Parcel): EnableStartAndEndTimeDuration {
                    return EnableStartAndEndTimeDuration(parcel)
                }

                override fun newArray(size: Int): Array<EnableStartAndEndTimeDuration?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
