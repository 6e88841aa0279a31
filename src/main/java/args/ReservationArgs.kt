package args

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Arguments of the reservation screen: the reserved trip. */
@Parcelize
data class ReservationArgs(val tripId: String) : Parcelable
