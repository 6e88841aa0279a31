/*
 * Parcelable launch arguments for location search, carrying the referrer app scheme and home
 * section required by ReferrerInfo.
 */
package rental.searchlocation

import android.os.Parcelable
import app.concurrency.ReferrerInfo
import app.sharing.tiara.TiaraTracker
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchLocationArgs(
    override val referrerAppScheme: String?,
    override val referrerPage: TiaraTracker.HomeSection?,
): ReferrerInfo, Parcelable
