/*
 * Carries a bus ride's remaining time, its estimated boarding and alighting times, and its path
 * points through Android Parcels. The Parcel constructor reads in the order writeToParcel writes:
 * the int, the two LocalDateTime values as Serializable, then a count followed by that many
 * points.
 */
package app.booking8

import android.os.Parcel
import android.os.Parcelable

import java.time.LocalDateTime

data class BusRoute(
    val remainTime: Int,
    val estimateGetOnTime: LocalDateTime,
    val estimateGetOffTime: LocalDateTime,
    val path: List<Location2>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readSerializable() as LocalDateTime,
        parcel.readSerializable() as LocalDateTime,
        mutableListOf<Location2>().also {
            val length = parcel.readInt()
            repeat(length) { _ ->
                it.add(Location2.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(remainTime)
        parcel.writeSerializable(estimateGetOnTime)
        parcel.writeSerializable(estimateGetOffTime)
        // The count comes first so the reader knows how many point records to read; an empty path
        // writes 0 and reads back as an empty list.
        parcel.writeInt(path.size)
        path.map {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BusRoute> {
        override fun createFromParcel(parcel: Parcel): BusRoute {
            return BusRoute(parcel)
        }

        override fun newArray(size: Int): Array<BusRoute?> {
            return arrayOfNulls(size)
        }
    }
}
