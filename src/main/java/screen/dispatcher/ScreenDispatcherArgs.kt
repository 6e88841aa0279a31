/*
 * Parcelable holder for an optional attribution deep link, defaulting to null.
 */
package screen.dispatcher

import android.os.Parcelable
import app.attribution.AttributionData
import kotlinx.parcelize.Parcelize

@Parcelize
data class ScreenDispatcherArgs(
    val deepLink: AttributionData? = null
) : Parcelable
