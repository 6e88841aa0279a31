/*
 * Sends Tiara analytics for an overseas call, using the analyticsAdapter and
 * networkCountryLocalCache inherited from KoinServices. The page view depends on the cached
 * network country; the cancel and retry events do not.
 */
package app.dispatch2

import com.kakao.t.platformcore.pin.composable.LogTiara
import analytics2.AnalyticsEvent
import analytics2.logTiara
import androidx.compose.runtime.Composable
import app.services.KoinServices
import tiara.data.TiaraPage

object DispatchingTiara : KoinServices() {
    @Composable
    fun PageTiara(callId: Long) {
        // 모든 호출중 tiara 는 해외 대상국만 발송
        val cachedCountryIso = networkCountryLocalCache.lastNetworkCountryIso
        // If the cached country is absent from roamingCountries, no page view is logged at all.
        if (networkCountryLocalCache.roamingCountries.contains(cachedCountryIso)) {
            val tiaraPage = TiaraPage(
                screenName = "해외차량호출_호출중",
                pageViewCustomProperties = mapOf("call_id" to callId.toString()),
                pageViewMeta = mapOf("name" to cachedCountryIso)
            )
            LogTiara(analyticsAdapter, tiaraPage)
        }
    }

    /**
     * Logs regardless of country, and callId is already a String here.
     */
    fun onCancelClick(callId: String) {
        analyticsAdapter.logTiara(AnalyticsEvent.Custom("해외여행_호출취소_배차전", mapOf("call_id" to callId))
        )
    }

    fun retryBooking(callId: String) {
        analyticsAdapter.logTiara(AnalyticsEvent.Custom("해외여행_배차실패_다른차량호출", mapOf("call_id" to callId))
        )
    }
}
