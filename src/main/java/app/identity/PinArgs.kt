package app.identity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Mavericks args of the PIN screen. */
@Parcelize
data class PinArgs(val pinType: PinAction) : Parcelable
