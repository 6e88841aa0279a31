/*
 * Opens a recently viewed service and records the click. If the link router can route the URL, the
 * entry is moved to latest and the router's intents are started. Otherwise only an error is
 * logged. The analytics event is sent in both cases.
 */
package com.kakao.t.presentation.home.tabs

import app.ui.util.startActivitiesCompat
import timber.log.Timber
import app.servicehistory.ServiceHistory
import analytics2.AnalyticsEvent
import analytics2.logTiara
import kotlin.collections.mapOf

/** 최근 본 서비스 클릭 */
internal class OpenServiceHistoryAction(
    private val serviceHistory: ServiceHistory,
    private val fragment: HomeTabMainFragment
) {
    suspend operator fun invoke() {
        val url = serviceHistory.url
        if (fragment.linkRouter.canHandleUrl(fragment.requireContext(), url)) {
            // The entry is moved to latest only when its URL can be opened.
            fragment.viewModel.updateServiceHistoryToLatest(serviceHistory)
            val intents = fragment.linkRouter.getIntents(fragment.requireContext(), url)
            fragment.requireContext().startActivitiesCompat(intents)
        } else {
            Timber.e("ServiceHistory url cannot handle")
        }

        // 최근 본 서비스 카드 클릭
        val position = fragment.serviceHistoryAdapter.currentList.indexOfFirst {
            it.serviceHistory.id == serviceHistory.id
        }
        fragment.tiaraTracker.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                "홈_메인_최근본서비스_카드_클릭",
                mapOf(
                    "product_name" to serviceHistory.productCode,
                    "ordnum" to "${position + 1}"
                )
            )
        )
    }
}
