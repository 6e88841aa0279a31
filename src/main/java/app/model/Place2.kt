/*
 * Describes a chosen place by its name, optional address, coordinates, id, type and source, and
 * moves it through a Parcel. writeToParcel writes seven values in a fixed order. The point is
 * written inline through Point2's own encoding, and the two enums are written as their constant
 * names. PlaceCreator reads the values back in the same order and turns the names back into
 * constants with valueOf.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class Place2(
    val name: String,
    val address: String?,
    val point: Point2,
    val placeId: String,
    val placeType: PlaceType,
    val source: PlaceSource = PlaceSource.UNKNOWN,
    val status: String? = null
) : Parcelable {
    enum class PlaceSource {
        CURRENT, CURRENT_MANUAL, MAP_POINT, PL, SEARCH, HISTORY, SHORT_CUT, RECOMMENDATION, UNKNOWN
    }

    class PlaceCreator : Parcelable.Creator<Place2> {
        /**
         * Only address and status may be read as null; the other strings are asserted non-null.
         * valueOf throws if a stored name matches no constant of the enum.
         */
        override fun createFromParcel(parcel: Parcel): Place2 {
            return Place2(
                name = parcel.readString()!!,
                address = parcel.readString(),
                point = Point2.CREATOR.createFromParcel(parcel),
                placeId = parcel.readString()!!,
                placeType = PlaceType.valueOf(parcel.readString()!!),
                source = PlaceSource.valueOf(parcel.readString()!!),
                status = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Place2?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns true for both the CURRENT and CURRENT_MANUAL sources.
     */
    fun isCurrentPlace(): Boolean {
        return source == PlaceSource.CURRENT || source == PlaceSource.CURRENT_MANUAL
    }

    override fun toString(): String {
        return "Place(name=$name, address=$address, point=$point, placeId=$placeId, placeType=$placeType, source=$source, status=$status)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(address)
        point.writeToParcel(parcel, flags)
        parcel.writeString(placeId)
        parcel.writeString(placeType.name)
        parcel.writeString(source.name)
        parcel.writeString(status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Place2> = PlaceCreator()
    }
}
