/*
 * Carries a route id with one direction's code, display name and end stop names, and parcels them
 * as a long followed by four strings.
 */
package app.booking8

import android.os.Parcel
import android.os.Parcelable

data class RouteDirection(
    val routeId: Long,
    val direction: String,
    val directionName: String,
    val busStopStartName: String,
    val busStopEndName: String) : Parcelable {

    companion object CREATOR : Parcelable.Creator<RouteDirection> {
        /**
         * Reads in the order that writeToParcel writes. Each string is forced non-null with !!, so
         * a parcel holding null there throws.
         */
        override fun createFromParcel(parcel: Parcel): RouteDirection {
            val routeId = parcel.readLong()
            val direction = parcel.readString()!!
            val directionName = parcel.readString()!!
            val busStopStartName = parcel.readString()!!
            val busStopEndName = parcel.readString()!!

            return RouteDirection(routeId, direction, directionName, busStopStartName, busStopEndName)
        }

        /**
         * Returns an array of nulls of the requested size.
         */
        override fun newArray(size: Int): Array<RouteDirection?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(this.routeId)
        out.writeString(this.direction)
        out.writeString(this.directionName)
        out.writeString(this.busStopStartName)
        out.writeString(this.busStopEndName)
    }

    /**
     * No file descriptors are written, so this reports no flags.
     */
    override fun describeContents(): Int {
        return 0
    }
}
