/*
 * Carries two lists of bus stops, a from list and a to list, through Android Parcels. Each list is
 * written as its size followed by that many BusStop records, with the from list first, and the
 * Parcel constructor reads them back in the same order.
 */
package app.booking8

import android.os.Parcel
import android.os.Parcelable

data class BusStops(
    val fromBusStopList: List<BusStop>,
    val toBusStopList: List<BusStop>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        mutableListOf<BusStop>().also {
            // For an empty list the count is 0, so repeat reads no records and the next int is the
            // second list's count.
            val length = parcel.readInt()
            repeat(length) { _ ->
                it.add(BusStop.CREATOR.createFromParcel(parcel))
            }
        },
        mutableListOf<BusStop>().also {
            val length = parcel.readInt()
            repeat(length) { _ ->
                it.add(BusStop.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(fromBusStopList.size)
        fromBusStopList.map {
            it.writeToParcel(parcel, flags)
        }

        // The reader expects this count right after the last from-list record, so the two lists
        // must not be written in the other order.
        parcel.writeInt(toBusStopList.size)
        toBusStopList.map {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BusStops> {
        override fun createFromParcel(parcel: Parcel): BusStops {
            return BusStops(parcel)
        }

        override fun newArray(size: Int): Array<BusStops?> {
            return arrayOfNulls(size)
        }
    }
}
