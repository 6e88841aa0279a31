/*
 * Carries a latitude, longitude and integer bearing between Android components through a Parcel.
 * writeToParcel and the creator must stay in step, field for field and in the same order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class Position(
    val latitude: Double,
    val longitude: Double,
    val bearing: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes two doubles and then an int; createFromParcel reads them back in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(latitude)
        out.writeDouble(longitude)
        out.writeInt(bearing)
    }

    class PositionCreator : Parcelable.Creator<Position> {
        override fun createFromParcel(parcel: Parcel): Position {
            return Position(parcel.readDouble(), parcel.readDouble(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<Position?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Position> = PositionCreator()
    }
}
