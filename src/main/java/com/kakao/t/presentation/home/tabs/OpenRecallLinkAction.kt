/*
 * Acts on a tap on a branding or recall message in three steps. It marks the recall as read when
 * it has an id. It then opens the URL through the link router if the router can handle it, or in a
 * web view otherwise. Last, it logs a click event. It is a suspend operator, so it must be called
 * from a coroutine. Any failure other than cancellation is logged to the given Timber tree instead
 * of being thrown.
 */
package com.kakao.t.presentation.home.tabs

import app.ui.util.startActivitiesCompat
import timber.log.Timber
import app.home.promotion.HomeCustomInfo
import app.identity.DismissAction
import app.identity.IntentFactory
import java.util.concurrent.CancellationException

internal class OpenRecallLinkAction(
    private val customInfo: HomeCustomInfo,
    private val fragment: HomeTabMainFragment,
    private val url: String,
    private val logTree: Timber.Tree
) {
    suspend operator fun invoke() {
        try {
            // A null recallId skips saving the read state, and navigation still proceeds.
            customInfo.recallId?.let { fragment.homeViewModel.saveReadRecallId(it) }
            if (fragment.linkRouter.canHandleUrl(fragment.requireContext(), url)) {
                val intents = fragment.linkRouter.getIntents(fragment.requireContext(), url)
                fragment.requireContext().startActivitiesCompat(intents)
            } else {
                // The web view fallback covers every URL that the link router cannot route.
                fragment.startActivity(
                    IntentFactory.userawareWebview(
                        fragment.requireContext(),
                        null,
                        DismissAction.GONE,
                        url
                    )
                )
            }
            when {
                // Custom-info entries and plain branding text log under different event names, and
                // both use the title as the id.
                customInfo.isCustomInfo -> fragment.logEvent(
                    "홈_메인_브랜딩맞춤정보_클릭",
                    eventMetas = mapOf("id" to customInfo.title)
                )
                else -> fragment.logEvent(
                    "홈_메인_브랜딩문구_클릭",
                    eventMetas = mapOf("id" to customInfo.title)
                )
            }
        } catch (throwable: Throwable) {
            // Cancellation is rethrown so the coroutine cancels normally instead of being
            // swallowed as an error.
            if (throwable is CancellationException) throw throwable
            logTree.e(throwable)
        }
    }
}
