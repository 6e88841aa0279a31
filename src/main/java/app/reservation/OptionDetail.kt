/*
 * Represents how an option step ended, and all its values are Parcelable so any of them can be
 * written to a Parcel. OptionDetailFinish writes its origin, destination, a waypoint count, each
 * waypoint and the ride item in that order, and its CREATOR reads them back in the same order. The
 * data-less outcomes Cancel, Back, Close, Reset and Skip each write one int, and their CREATOR
 * reads it and returns the same object. The last three objects get their parceling generated by
 * Parcelize.
 */
package app.reservation

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.model.RideItem

sealed class OptionDetail : Parcelable {
    /**
     * Carries the chosen ride item with its origin, destination and waypoints; waypoints default
     * to an empty list, which parcels as a count of 0.
     */
    data class OptionDetailFinish(
        val orig: LocationItem,
        val dest: LocationItem,
        val wayPointLocationSource: List<LocationItem> = listOf(),
        val rideItem: RideItem
    ) : OptionDetail() {

        override fun describeContents(): Int = 0

        /**
         * Fields go out in a fixed order that createFromParcel mirrors; reordering or adding a
         * field here without changing the reader misaligns every value read after it.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                orig.writeToParcel(out, flags)
                dest.writeToParcel(out, flags)

                // The size goes first so the reader knows how many LocationItems follow; with two
                // waypoints the parcel holds orig, dest, 2, wp1, wp2, rideItem.
                writeInt(wayPointLocationSource.size)
                wayPointLocationSource.forEach { it.writeToParcel(out, flags) }

                rideItem.writeToParcel(out, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<OptionDetailFinish> {
                override fun createFromParcel(parcel: Parcel): OptionDetailFinish {
                    val orig = LocationItem.CREATOR.createFromParcel(parcel)
                    val dest = LocationItem.CREATOR.createFromParcel(parcel)

                    val wayPointCount = parcel.readInt()
                    val wayPointLocationSource = mutableListOf<LocationItem>()
                    // Reads exactly wayPointCount items; a count of 0 leaves the list empty and
                    // goes straight on to the ride item.
                    repeat(wayPointCount) {
                        wayPointLocationSource.add(LocationItem.CREATOR.createFromParcel(parcel))
                    }
                    val rideItem = RideItem.CREATOR.createFromParcel(parcel)

                    return OptionDetailFinish(
                        orig,
                        dest,
                        wayPointLocationSource,
                        rideItem
                    )
                }

                override fun newArray(size: Int): Array<OptionDetailFinish?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * A singleton outcome with no fields; Back, Close, Reset and Skip below use the same
     * write-one-int, read-one-int parceling.
     */
    object OptionDetailCancel : OptionDetail() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The written 1 is not inspected on reading; what matters is that one int is written
            // here and one is consumed by createFromParcel.
            out.writeInt(1)
        }
        @JvmField
        val CREATOR = object : Parcelable.Creator<OptionDetailCancel> {
            override fun createFromParcel(parcel: Parcel): OptionDetailCancel {
                // Consumes the marker int and returns the singleton itself rather than a new
                // instance, so restored values stay identical to OptionDetailCancel.
                parcel.readInt()
                return OptionDetailCancel
            }

            override fun newArray(size: Int): Array<OptionDetailCancel?> = arrayOfNulls(size)
        }
    }

    object OptionDetailBack : OptionDetail() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
        @JvmField
        val CREATOR = object : Parcelable.Creator<OptionDetailBack> {
            override fun createFromParcel(parcel: Parcel): OptionDetailBack {
                parcel.readInt()
                return OptionDetailBack
            }

            override fun newArray(size: Int): Array<OptionDetailBack?> = arrayOfNulls(size)
        }
    }

    object OptionDetailClose : OptionDetail() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
        @JvmField
        val CREATOR = object : Parcelable.Creator<OptionDetailClose> {
            override fun createFromParcel(parcel: Parcel): OptionDetailClose {
                parcel.readInt()
                return OptionDetailClose
            }

            override fun newArray(size: Int): Array<OptionDetailClose?> = arrayOfNulls(size)
        }
    }

    object OptionDetailReset : OptionDetail() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
        @JvmField
        val CREATOR = object : Parcelable.Creator<OptionDetailReset> {
            override fun createFromParcel(parcel: Parcel): OptionDetailReset {
                parcel.readInt()
                return OptionDetailReset
            }

            override fun newArray(size: Int): Array<OptionDetailReset?> = arrayOfNulls(size)
        }
    }

    object OptionDetailSkip : OptionDetail() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
        @JvmField
        val CREATOR = object : Parcelable.Creator<OptionDetailSkip> {
            override fun createFromParcel(parcel: Parcel): OptionDetailSkip {
                parcel.readInt()
                return OptionDetailSkip
            }

            override fun newArray(size: Int): Array<OptionDetailSkip?> = arrayOfNulls(size)
        }
    }

    /** No option step has ended yet. */
    @Parcelize object Initial : OptionDetail()

    /** The option list hands over to the option detail once its sheet is down. */
    @Parcelize object OptionDetailStart : OptionDetail()

    /** The option list is left for the search once its sheet is down. */
    @Parcelize object OptionSelectFinish : OptionDetail()
}
