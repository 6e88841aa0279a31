/*
 * Parcelable location-search arguments carrying the referrer app scheme and home-section page,
 * either of which may be null.
 */
package app.rentcar.locationsearch

import android.os.Parcelable
import app.concurrency.ReferrerInfo
import app.sharing.tiara.TiaraTracker
import kotlinx.parcelize.Parcelize

@Parcelize
data class LocationSearchArgs(
    override val referrerAppScheme: String?,
    override val referrerPage: TiaraTracker.HomeSection?,
) : ReferrerInfo, Parcelable
