/*
 * Holds one bus route's region, start and end stop names, weekend flag, first and last departure
 * times and which booking kinds it allows, and passes it between Android components as a
 * Parcelable. writeToParcel writes the thirteen fields in constructor order, and
 * CREATOR.createFromParcel reads them back in that same order, so both lists must change together.
 * Booleans travel as ints.
 */
package app.booking8

import android.os.Parcel
import android.os.Parcelable

/**
 * コース
 */
data class Route(
    val regionId: Long,

    val routeId: Long,

    val routeGroupId: Long,

    val regionNameOnStart: String,

    val regionNameOnEnd: String,

    val busStopNameOnStart: String,

    val busStopNameOnEnd: String,

    val isWeekEnd: Boolean,

    val busStopCount: String?,

    val busStartTimeOnFirst: String?,

    val busStartTimeOnLast: String?,

    val availableNormalBooking: Boolean,

    val availableRegularBooking: Boolean

) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Route> {

        /**
         * Reads must follow the write order exactly. The four name strings use !!, so a null there
         * throws NullPointerException, while the three nullable strings may come back null. Any
         * nonzero int becomes true.
         */
        override fun createFromParcel(parcel: Parcel): Route {
            return Route(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        /**
         * Lets the framework build an array of routes; every slot starts null.
         */
        override fun newArray(size: Int): Array<Route?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * Parcelableを扱うにはこのメソッドが必要
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeLong(regionId)
            writeLong(routeId)
            writeLong(routeGroupId)
            writeString(regionNameOnStart)
            writeString(regionNameOnEnd)
            writeString(busStopNameOnStart)
            writeString(busStopNameOnEnd)
            // true is written as 1 and false as 0.
            writeInt(if (isWeekEnd) 1 else 0)
            writeString(busStopCount)
            writeString(busStartTimeOnFirst)
            writeString(busStartTimeOnLast)
            writeInt(if (availableNormalBooking) 1 else 0)
            writeInt(if (availableRegularBooking) 1 else 0)
        }
    }

    /**
     * Parcelableを扱うにはこのメソッドが必要
     */
    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are reported.
        return 0
    }

}
