/*
 * Holds the limits for choosing pickup and drop-off times, in hours and days, plus an optional
 * earliest pickup moment and an optional nested setting, and sends them between Android components
 * through a hand-written Parcel. writeToParcel and CREATOR must handle the fields in the same
 * order.
 */
package app.picker

import android.os.Parcel
import android.os.Parcelable
import java.time.ZonedDateTime

data class DateTimePickerTimePolicy(
    val durationMinHours: Long,
    val durationMaxHours: Long,
    val bufferMinHours: Long,
    val defaultDurationHours: Long,
    val bufferMaxHours: Long,
    val durationMaxDays: Int,
    val minPickupDateTime: ZonedDateTime?,
    val bufferMaxDays: Int,
    val enableStartAndEndTimeDuration: EnableStartAndEndTimeDuration?,
) : Parcelable {
    /**
     * Derived on each read rather than stored, so it is never parceled; for example 2 hours gives
     * 120 minutes.
     */
    val bufferMinMinutes: Long get() = bufferMinHours * 60

    val durationMinMinutes: Long get() = durationMinHours * 60

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(durationMinHours)
        out.writeLong(durationMaxHours)
        out.writeLong(bufferMinHours)
        out.writeLong(defaultDurationHours)
        out.writeLong(bufferMaxHours)
        out.writeInt(durationMaxDays)
        // The nullable time is written as a Serializable and read back with a cast, so null
        // round-trips as null.
        out.writeSerializable(minPickupDateTime)
        out.writeInt(bufferMaxDays)
        // A leading 1 or 0 marks whether the nested value follows, since the Parcel holds no field
        // names.
        enableStartAndEndTimeDuration?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: run {
            out.writeInt(0)
        }
    }

    companion object {
        const val DEFAULT_GAP_HOUR_FROM_PICKUP_TO_DROP_OFF_24 = 24L

        @JvmField
        val CREATOR = object : Parcelable.Creator<DateTimePickerTimePolicy> {
            // Reads fields in exactly the order writeToParcel wrote them; a mismatch would shift
            // every later read.
            override fun createFromParcel(parcel: Parcel) = DateTimePickerTimePolicy(
                durationMinHours = parcel.readLong(),
                durationMaxHours = parcel.readLong(),
                bufferMinHours = parcel.readLong(),
                defaultDurationHours = parcel.readLong(),
                bufferMaxHours = parcel.readLong(),
                durationMaxDays = parcel.readInt(),
                minPickupDateTime = parcel.readSerializable() as ZonedDateTime?,
                bufferMaxDays = parcel.readInt(),
                enableStartAndEndTimeDuration = if (parcel.readInt() == 0) {
                    // A 0 flag means nothing else was written for this field.
                    null
                } else {
                    EnableStartAndEndTimeDuration.CREATOR.createFromParcel(parcel)
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<DateTimePickerTimePolicy?>(size)
        }
    }
}
