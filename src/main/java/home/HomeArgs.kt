/*
 * Parcelable navigation arguments for the home screen: an optional category id and deeplink
 * action, plus the referrer scheme and page required by ReferrerInfo, all defaulting to null.
 */
package home

import android.os.Parcelable
import app.rental.launch.LaunchTarget
import kotlinx.parcelize.Parcelize
import app.concurrency.ReferrerInfo
import app.sharing.tiara.TiaraTracker

@Parcelize
data class HomeArgs(
    val categoryId: Int? = null,
    val deeplinkAction: LaunchTarget.Home.HomeAction? = null,
    override val referrerAppScheme: String? = null,
    override val referrerPage: TiaraTracker.HomeSection? = null,
) : ReferrerInfo,
    Parcelable
