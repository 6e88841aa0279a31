/*
 * Carries the up and down BusPathResponse values through one Parcel, writing the up path first and
 * reading both back in that same order.
 */
package app.booking8

import android.os.Parcel
import android.os.Parcelable

data class AllBusStopsPath(
    val upBusPathResponse: BusPathResponse,
    val downBusPathResponse: BusPathResponse
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        upBusPathResponse.writeToParcel(dest, flags)
        downBusPathResponse.writeToParcel(dest, flags)
    }

    companion object{
        @JvmField
        val CREATOR : Parcelable.Creator<AllBusStopsPath> = AllBusStopsPathCreator()
    }

    class AllBusStopsPathCreator : Parcelable.Creator<AllBusStopsPath> {
        /**
         * Reading must follow writeToParcel's order: the first BusPathResponse read becomes the up
         * path and the second becomes the down path.
         */
        override fun createFromParcel(source: Parcel): AllBusStopsPath {
            return AllBusStopsPath(
                BusPathResponse.CREATOR.createFromParcel(source),
                BusPathResponse.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<AllBusStopsPath?> {
            return arrayOfNulls(size)
        }
    }
}
