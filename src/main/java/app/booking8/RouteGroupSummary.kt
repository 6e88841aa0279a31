/*
 * Carries a route group's summary between Android components as a Parcelable. Fields are written
 * to the Parcel in a fixed order, and RouteGroupSummaryCreator reads them back in that same order.
 * Booleans travel as the ints 1 or 0. Each of the four nullable RouteDirection fields is preceded
 * by a presence flag, so a null writes only that flag.
 */
package app.booking8

import android.os.Parcel
import android.os.Parcelable

data class RouteGroupSummary(
    val regionId: Long,
    val routeGroupId: Long,
    val regionNameOnStart: String,
    val regionNameOnEnd: String,
    val busStopNameOnStart: String,
    val busStopNameOnEnd: String,
    val busStopCount: String?,
    val busStartTimeOnFirst: String?,
    val busStartTimeOnLast: String?,
    val availableNormalBooking: Boolean,
    val availableRegularBooking: Boolean,
    val isWeekEnd: Boolean, //土休かどうかで分岐
    val routeUpDirection: RouteDirection?,
    val routeDownDirection: RouteDirection?,
    val downDirectionInfo: RouteDirection?,
    val upDirectionInfo: RouteDirection?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(regionId)
        dest.writeLong(routeGroupId)
        dest.writeString(regionNameOnStart)
        dest.writeString(regionNameOnEnd)
        dest.writeString(busStopNameOnStart)
        dest.writeString(busStopNameOnEnd)
        // These three nullable strings go through writeString directly, which can record null, so
        // they need no presence flag.
        dest.writeString(busStopCount)
        dest.writeString(busStartTimeOnFirst)
        dest.writeString(busStartTimeOnLast)
        // On reading, any nonzero int becomes true: 1 gives true and 0 gives false.
        dest.writeInt(if (availableNormalBooking) 1 else 0)
        dest.writeInt(if (availableRegularBooking) 1 else 0)
        dest.writeInt(if (isWeekEnd) 1 else 0)
        // A 0 flag alone marks null. A 1 means the direction's own parcel data follows, so the
        // reader knows whether to call RouteDirection.CREATOR.
        if(routeUpDirection == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            routeUpDirection.writeToParcel(dest,flags)
        }
        if(routeDownDirection == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            routeDownDirection.writeToParcel(dest,flags)
        }
        // downDirectionInfo is written before upDirectionInfo, the reverse of the two route fields
        // above, and the reader keeps the same order.
        if(downDirectionInfo == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            downDirectionInfo.writeToParcel(dest,flags)
        }
        if(upDirectionInfo == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            upDirectionInfo.writeToParcel(dest,flags)
        }
    }

    companion object{
        @JvmField
        val CREATOR : Parcelable.Creator<RouteGroupSummary> = RouteGroupSummaryCreator()
    }

    class RouteGroupSummaryCreator : Parcelable.Creator<RouteGroupSummary> {
        override fun createFromParcel(source: Parcel): RouteGroupSummary {
            // Reads follow the exact write order. Swapping two reads of the same type would put
            // values into the wrong fields, and a type mismatch would misread everything after it.
            // The four name strings use !!, so a null in any of those slots throws here.
            return RouteGroupSummary(
                source.readLong(), //regionId: Long,
                source.readLong(), //routeGroupId: Long,
                source.readString()!!, //regionNameOnStart: String,
                source.readString()!!, //regionNameOnEnd: String,
                source.readString()!!, //busStopNameOnStart: String,
                source.readString()!!, //busStopNameOnEnd: String,
                source.readString(), //busStopCount: String?,
                source.readString(), //busStartTimeOnFirst: String?,
                source.readString(), //busStartTimeOnLast: String?,
                source.readInt() != 0, //availableNormalBooking: Boolean,
                source.readInt() != 0, //availableRegularBooking: Boolean,
                source.readInt() != 0, //土休かどうかで分岐
                if(source.readInt() == 0){ null }
                else{ RouteDirection.CREATOR.createFromParcel(source) },
                if(source.readInt() == 0){ null }
                else{ RouteDirection.CREATOR.createFromParcel(source) },
                if(source.readInt() == 0){ null }
                else{ RouteDirection.CREATOR.createFromParcel(source) },
                if(source.readInt() == 0){ null }
                else{ RouteDirection.CREATOR.createFromParcel(source) },
            )
        }

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<RouteGroupSummary?> {
            return arrayOfNulls(size)
        }
    }
}
