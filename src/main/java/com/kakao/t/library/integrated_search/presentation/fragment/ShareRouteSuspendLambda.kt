package com.kakao.t.library.integrated_search.presentation.fragment

import capture.ViewCapture
import e8.withState
import extension.format
import extension.showSafely
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import logging.Logger
import media.ImageSize
import resources.StringResources
import share.FeedSender
import share.FeedTemplate
import share.ShareItem
import tiara.logTiara

/**
 * Captures the result screen and shares it as a feed message carrying the current
 * origin and destination; any failure other than cancellation is passed to [reason].
 */
fun shareRouteBlock(
    fragment: BelveRoResultFragment,
    reason: Logger.Reason
): suspend CoroutineScope.() -> Unit = {
    try {
        fragment.tiaraTracker.logTiara(fragment.screenName + "_\uacf5\uc720\ud558\uae30\ud074\ub9ad")
        // Shown before capturing; the dismiss and failure callbacks passed to the sender hide it.
        fragment.progressDialog?.showSafely()
        val route = withState(fragment.viewModel, FromToGetter)
        val origin = route.origin
        val destination = route.destination
        val capturedBitmap = ViewCapture.capture(fragment.binding.root)
        // Both share callbacks recycle this cropped bitmap once sharing ends.
        val bitmap = fragment.cropBitmap(capturedBitmap)
        val link = mutableMapOf(
            "host" to "launch",
            "page" to "search",
            "origin_lat" to origin.lat.toString(),
            "origin_lng" to origin.lng.toString(),
            "dest_lat" to destination.lat.toString(),
            "dest_lng" to destination.lng.toString()
        )
        // Names and addresses are optional and go into the link only when non-null.
        origin.name?.let { link["origin_name"] = it }
        destination.name?.let { link["dest_name"] = it }
        origin.address?.let { link["origin_adr"] = it }
        destination.address?.let { link["dest_adr"] = it }

        // Falls back to 0 when no search result is loaded.
        val count = withState(fragment.viewModel, SearchResultCountFunction)
        val title = StringResources.integrated_search_result_share_title
            .format(fragment.requireContext(), "count" to count)
            .toString()
        val hyperLink =
            fragment.getString(StringResources.integrated_search_result_share_destination) + " " + destination.title
        // The same parameters drive both Android and iOS execution.
        val template = FeedTemplate(androidExecutionParams = link, iosExecutionParams = link)
        val context = fragment.requireContext()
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
        // Rethrown so coroutine cancellation propagates instead of being logged as a failure.
        throw e
    } catch (e: Exception) {
        reason.w(e)
    }
}
