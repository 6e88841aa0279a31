/*
 * Sends analytics for the completion screen through the shared analytics adapter: a page view
 * logged from a composable, plus two standalone events.
 */
package presentation.complete2

import com.kakao.t.platformcore.pin.composable.LogTiara
import analytics2.AnalyticsEvent
import analytics2.logTiara
import app.services.KoinServices
import androidx.compose.runtime.Composable
import tiara.data.TiaraPage

object CompleteTiara : KoinServices() {

    @Composable
    fun PageTiara(callId: Long) {
        // The last cached network country ISO goes into the page metadata, while the call id goes
        // into the custom properties as a string.
        val nameMap = mapOf(
            "name" to networkCountryLocalCache.lastNetworkCountryIso,
        )
        val callIdMap = mapOf(
            "call_id" to callId.toString(),
        )
        LogTiara(
            analyticsAdapter = analyticsAdapter,
            page = TiaraPage(
                screenName = "해외차량호출_이용완료",
                pageViewCustomProperties = callIdMap,
                pageViewMeta = nameMap,
            )
        )
    }

    fun bookingCompleted() {
        analyticsAdapter.logTiara("해외여행_T홈아이콘_운행완료")
    }

    fun onToHomeClick(callId: Long) {
        // Unlike the page view, this event passes the call id as a Long rather than converting it
        // to a string.
        analyticsAdapter.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                "해외차량호출_이용완료_홈으로클릭",
                customProps = mapOf(
                    "call_id" to callId
                )
            )
        )
    }
}
