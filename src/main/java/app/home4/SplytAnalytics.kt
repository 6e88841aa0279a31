/*
 * Logs a custom event when the Splyt info web view is shown, recording the last network country
 * and, if given, the referrer.
 */
package app.home4

import analytics2.AnalyticsEvent
import analytics2.logTiara
import app.services.KoinServices

object SplytAnalytics : KoinServices() {
    fun showSplytInfoWebView(ref: String?) {
        analyticsAdapter.logTiara(AnalyticsEvent.Custom("해외차량호출_비로밍마케팅페이지_레퍼러인입", customProps = buildMap {
            put("name", networkCountryLocalCache.lastNetworkCountryIso)
            if (ref != null) put("category", ref)
        }))
    }
}
