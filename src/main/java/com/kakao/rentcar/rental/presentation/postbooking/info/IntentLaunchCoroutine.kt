/*
 * Opens a guide page by asking the fragment's deep-link handler for the intents that match a URL
 * and starting them from the given activity. Any failure, including a null activity, is logged as
 * a warning to the given tree.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import androidx.fragment.app.FragmentActivity
import app.ui.util.startActivitiesCompat
import java.util.concurrent.CancellationException
import timber.log.Timber

internal suspend fun PostBookingMainFragment.gotoGuidePage(activity: FragmentActivity?, url: String, logTree: Timber.Tree) {
    try {
        val intent1 = deepLinkHandler.getIntents(activity!!, url)
        activity.startActivitiesCompat(intent1)
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        logTree.w(t)
    }
}
