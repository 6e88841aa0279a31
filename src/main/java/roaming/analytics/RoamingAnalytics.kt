package roaming.analytics

import analytics2.AnalyticsEvent
import analytics2.logTiara
import app.services.KoinServices
import java.util.Locale

/**
 * 해외에서의 사용자 행동 흐름 분석. 모든 이벤트를 Tiara, AppsFlyer 양 쪽 모두로 남김.
 */
object RoamingAnalytics : KoinServices() {
    /**
     * Each cancel logs twice: Tiara gets the call id, AppsFlyer only the country code, uppercased
     * with Locale.ENGLISH so the device locale never changes it.
     */
    fun onCancelClick(callId: String) {
        // Tiara Logging
        analyticsAdapter.logTiara(
            AnalyticsEvent.TiaraEvent(
                "해외여행_호출취소_배차후",
                mapOf("call_id" to callId)
            )
        )

        // AppsFlyer Logging
        analyticsAdapter.log(
            AnalyticsEvent.AppsFlyerEvent(
                "CANCELLED_ROAMING",
                mapOf(
                    "국가코드" to networkCountryLocalCache.lastNetworkCountryIso.uppercase(
                        Locale.ENGLISH
                    )
                )
            )
        )
    }
}
