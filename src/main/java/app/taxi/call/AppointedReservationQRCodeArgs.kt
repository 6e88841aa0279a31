/*
 * Parcelable wrapper that carries a confirmed ride state as screen arguments. Writing delegates
 * entirely to the state, and reading rebuilds it through RideState.Confirmed.CREATOR, so both
 * sides see the same parcel layout.
 */
package app.taxi.call

import android.os.Parcel
import android.os.Parcelable
import app.reservation.RideState

data class AppointedReservationQRCodeArgs(
    val state: RideState.Confirmed
) : Parcelable {

    class ArgsCreator : Parcelable.Creator<AppointedReservationQRCodeArgs> {

        override fun createFromParcel(parcel: Parcel): AppointedReservationQRCodeArgs {
            return AppointedReservationQRCodeArgs(RideState.Confirmed.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<AppointedReservationQRCodeArgs?> {
            return Array(size) { null }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        state.writeToParcel(parcel, flags)
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, where Android's parcel machinery looks for
         * it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AppointedReservationQRCodeArgs> = ArgsCreator()
    }
}
