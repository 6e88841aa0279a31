/*
 * Parcelable wrapper around one Position, which it writes and reads through Position's own parcel
 * code, so its parcel layout equals a bare Position.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class DriverPosition(
        val driverPosition: Position
) : Parcelable {
    override fun toString(): String = "DriverPosition(driverPosition=$driverPosition)"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // No presence flag is written because driverPosition is non-null.
            driverPosition.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DriverPosition> = DriverPositionCreator()
    }

    class DriverPositionCreator : Parcelable.Creator<DriverPosition> {
        /**
         * Reads exactly what Position.writeToParcel wrote, with nothing before it.
         */
        override fun createFromParcel(parcel: Parcel): DriverPosition = DriverPosition(Position.CREATOR.createFromParcel(parcel))
        override fun newArray(size: Int): Array<DriverPosition?> = arrayOfNulls(size)
    }
}
