/*
 * Holds a latitude and longitude pair that can travel through a Parcel or through Java
 * serialization. The parcel form is two doubles, latitude first, which PointCreator reads back in
 * that same order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Point2(
    val latitude: Double,
    val longitude: Double,
) : Parcelable, Serializable {

    class PointCreator : Parcelable.Creator<Point2> {
        override fun createFromParcel(parcel: Parcel): Point2 {
            return Point2(
                latitude = parcel.readDouble(),
                longitude = parcel.readDouble(),
            )
        }

        override fun newArray(size: Int): Array<Point2?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Point(latitude=$latitude, longitude=$longitude)"
    }

    /**
     * Place2 writes its point inline through this method, so this two-double layout must stay in
     * step with PointCreator.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Point2> = PointCreator()
    }
}
