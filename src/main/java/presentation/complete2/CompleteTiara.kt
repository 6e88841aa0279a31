package presentation.complete2

import tiara.LogTiara
import analytics2.AnalyticsEvent
import analytics2.AnalyticsLogging
import app.services.KoinServices
import androidx.compose.runtime.Composable
import tiara.data.TiaraPage

object CompleteTiara : KoinServices() {

    @Composable
    fun PageTiara(callId: Long) {
        // The last network country ISO is logged under the "name" key in the page meta.
        val nameMap = mapOf(
            "name" to networkCountryLocalCache.lastNetworkCountryIso,
        )
        // The page view sends call_id as a string, while onToHomeClick sends the raw Long.
        val callIdMap = mapOf(
            "call_id" to callId.toString(),
        )
        LogTiara(
            analyticsAdapter = analyticsAdapter,
            tiaraPage = TiaraPage(
                pageName = "해외차량호출_이용완료",
                pageViewCustomProperties = callIdMap,
                pageViewMeta = nameMap,
            )
        )
    }

    fun bookingCompleted() {
        AnalyticsLogging.logTiara(
            analyticsAdapter,
            pageName = "해외여행_T홈아이콘_운행완료",
        )
    }

    fun onToHomeClick(callId: Long) {
        AnalyticsLogging.logTiara(
            analyticsAdapter = analyticsAdapter,
            event = AnalyticsEvent.TiaraEvent(
                action = "해외차량호출_이용완료_홈으로클릭",
                eventExtra = mapOf(
                    "call_id" to callId
                )
            )
        )
    }
}
