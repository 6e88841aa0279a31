/*
 * Carries a bus trip's start stop, end stop, intermediate stops and an optional list of path
 * points through Android Parcels. The Parcel constructor must read in exactly the order
 * writeToParcel writes: two stops, a count followed by that many stops, then a 0/1 presence flag
 * and, when it is 1, a count followed by that many points. CREATOR builds instances through that
 * constructor.
 */
package app.booking8

import android.os.Parcel
import android.os.Parcelable

data class BusPathResponse(
    val fromBusStop: BusStop,
    val toBusStop: BusStop,
    val wayPointBusStop: List<BusStop>,
    val busPaths: List<Location2>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        BusStop.CREATOR.createFromParcel(parcel),
        BusStop.CREATOR.createFromParcel(parcel),
        mutableListOf<BusStop>().also {
            val length = parcel.readInt()
            repeat(length) { _ ->
                it.add(BusStop.CREATOR.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            mutableListOf<Location2>().also {
                val length = parcel.readInt()
                repeat(length) { _ ->
                    it.add(Location2.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        fromBusStop.writeToParcel(parcel, flags)
        toBusStop.writeToParcel(parcel, flags)
        parcel.writeInt(wayPointBusStop.size)
        wayPointBusStop.map {
            it.writeToParcel(parcel, flags)
        }

        // Null and empty stay distinct in the parcel: null writes only 0, while an empty list
        // writes 1 and then a count of 0.
        if (busPaths == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(busPaths.size)
            busPaths.map {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BusPathResponse> {
        override fun createFromParcel(parcel: Parcel): BusPathResponse {
            return BusPathResponse(parcel)
        }

        override fun newArray(size: Int): Array<BusPathResponse?> {
            return arrayOfNulls(size)
        }
    }
}
