/*
 * Holds an estimated boarding time together with delay information and parcels it. The
 * LocalDateTime goes through Java serialization, the flag is written as an int and the delay as a
 * long.
 */
package app.booking8

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDateTime

data class RealTime(
    val estimateGetOnTime: LocalDateTime,
    val isDelay: Boolean,
    val delayTime: Long
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeSerializable(estimateGetOnTime)
        writeInt(if (isDelay) 1 else 0)
        writeLong(delayTime)
    }

    class RealTimeCreator : Parcelable.Creator<RealTime> {
        override fun createFromParcel(parcel: Parcel): RealTime = parcel.run {
            RealTime(
                estimateGetOnTime = readSerializable() as LocalDateTime,
                isDelay = readInt() != 0,
                delayTime = readLong()
            )
        }

        override fun newArray(size: Int): Array<RealTime?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RealTime> = RealTimeCreator()
    }
}
