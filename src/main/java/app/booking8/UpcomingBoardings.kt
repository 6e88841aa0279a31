/*
 * Parcelable pair of a minutes limit for changes before boarding and a flag.
 */
package app.booking8

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UpcomingBoardings(
    val maxMinutesToChangeBeforeBoarding: Int,
    val shouldBoardWithinNMinutes: Boolean
) : Parcelable
