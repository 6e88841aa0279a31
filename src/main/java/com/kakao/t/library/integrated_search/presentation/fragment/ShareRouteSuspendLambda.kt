/*
 * Returns a suspend block that logs the click, shows the progress dialog, reads fromTo and the
 * result count from state, captures and crops the root view, and passes all of it to
 * sendFeedMessage. Nothing here hides the dialog on the normal path: ShareDismissAction,
 * ShareFailureHandler or the generic catch does that. Both callbacks also recycle the cropped
 * bitmap.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import app.ui.util.toBitmapUsingPixelCopy
import com.airbnb.mvrx.withState
import app.ui.util.format
import app.ui.util.showSafely
import app.ui.util.dismissSafely
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import app.rx.ImageSize
import app.resources8.StringIds as StringResources
import app.norlario.NorlaRio as FeedSender
import app.norlario.LinkContent
import app.norlario.Button as ShareItem
import analytics2.logTiara

/**
 * Captures the result screen and shares it as a feed message carrying the current
 * origin and destination; any failure other than cancellation is passed to [reason].
 */
fun shareRouteBlock(
    fragment: BelveRoResultFragment,
    reason: Timber.Forest
): suspend CoroutineScope.() -> Unit = {
    try {
        fragment.tiaraTracker.logTiara(fragment.getScreenName() + "_\uacf5\uc720\ud558\uae30\ud074\ub9ad")
        fragment.progressDialog?.showSafely()
        // Each withState call reads its own state snapshot, so fromTo and the result count are
        // taken separately.
        val route = withState(fragment.ownViewModel, FromToGetter)
        val origin = route.origin
        val destination = route.destination
        val capturedBitmap = fragment.binding.root.toBitmapUsingPixelCopy(fragment.requireActivity().window)
        val bitmap = fragment.cropShareImage(capturedBitmap)
        // This one map is passed as both androidParams and iosParams, so the puts below reach
        // both.
        val link = mutableMapOf(
            "host" to "launch",
            "page" to "search",
            "origin_lat" to origin.lat.toString(),
            "origin_lng" to origin.lng.toString(),
            "dest_lat" to destination.lat.toString(),
            "dest_lng" to destination.lng.toString()
        )
        // Null names and addresses are left out of the link rather than added as empty entries.
        origin.name?.let { link["origin_name"] = it }
        destination.name?.let { link["dest_name"] = it }
        origin.address?.let { link["origin_adr"] = it }
        destination.address?.let { link["dest_adr"] = it }

        // Gives 0 when no search result has loaded, and that number fills the title's count
        // placeholder.
        val count = withState(fragment.ownViewModel, SearchResultCountFunction)
        val title = StringResources.integrated_search_result_share_title
            .format(fragment.requireContext(), "count" to count)
            .toString()
        val hyperLink =
            fragment.getString(StringResources.integrated_search_result_share_destination) + " " + destination.title
        val template = LinkContent(androidParams = link, iosParams = link)
        val context = fragment.requireActivity()
        val imageSize = ImageSize(400, 400)
        val detail = fragment.getString(StringResources.integrated_search_result_share_detail)
        val actions = listOf(ShareItem(detail, template))
        FeedSender.sendFeedMessage(
            context,
            title,
            bitmap,
            imageSize,
            hyperLink,
            template,
            actions,
            ShareDismissAction(fragment, bitmap),
            ShareFailureHandler(fragment, bitmap)
        )
    } catch (e: CancellationException) {
        // Rethrown so cancellation propagates instead of being logged and swallowed as a share
        // failure.
        throw e
    } catch (e: Exception) {
        // The callbacks that normally hide the dialog may never run once an exception lands here.
        fragment.progressDialog?.dismissSafely()
        reason.w(e)
    }
}
