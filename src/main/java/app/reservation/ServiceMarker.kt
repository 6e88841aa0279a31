/*
 * A closed set of singleton values, all Parcelable. Hidden, Shown and Selected parcel by hand:
 * each writes one int, and its CREATOR reads that int and returns the same object, so a restored
 * value is identical to the original singleton. The remaining objects get their parceling
 * generated by Parcelize.
 */
package app.reservation

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ServiceMarker : Parcelable {

    object Hidden : ServiceMarker() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        class Creator : Parcelable.Creator<Hidden> {
            override fun createFromParcel(parcel: Parcel): Hidden {
                // Reads back the marker written by writeToParcel, so the parcel position ends
                // where the writer left it.
                parcel.readInt()
                return Hidden
            }

            override fun newArray(size: Int): Array<Hidden?> = arrayOfNulls(size)
        }
        @JvmField
        val CREATOR = Creator()
    }

    object Shown : ServiceMarker() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
        @JvmField
        val CREATOR = object : Parcelable.Creator<Shown> {
            override fun createFromParcel(parcel: Parcel): Shown {
                parcel.readInt()
                return Shown
            }

            override fun newArray(size: Int): Array<Shown?> = arrayOfNulls(size)
        }
    }

    object Selected : ServiceMarker() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
        @JvmField
        val CREATOR = object : Parcelable.Creator<Selected> {
            override fun createFromParcel(parcel: Parcel): Selected {
                parcel.readInt()
                return Selected
            }

            override fun newArray(size: Int): Array<Selected?> = arrayOfNulls(size)
        }
    }

    // Reservation kinds the call screens set and compare.
    @Parcelize object Appointed : ServiceMarker()
    /**
     * Parcelize generates parceling for these objects, so they carry no hand-written CREATOR.
     */
    @Parcelize object Reservation : ServiceMarker()
    @Parcelize object NonReservation : ServiceMarker()
    @Parcelize object OneWay : ServiceMarker()
    @Parcelize object Rent : ServiceMarker()
    @Parcelize object TimePlan : ServiceMarker()
    @Parcelize object Variant2 : ServiceMarker()
    @Parcelize object Variant3 : ServiceMarker()
}
