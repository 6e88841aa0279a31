package app.riding

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Arguments of the riding screen: the trip being ridden. */
@Parcelize
data class RidingArgs(val tripId: String) : Parcelable
