/*
 * Click handler for the roaming dialog's domestic-taxi button: it runs the caller's dismissal
 * action, then logs a Tiara event tagged with the country code.
 */
package com.kakao.t.presentation.home.tabs

import analytics2.AnalyticsEvent
import analytics2.logTiara
import android.content.DialogInterface

internal class RoamingCallDismissListener(
    private val onDismiss: () -> Unit,
    private val fragment: HomeTabBaseFragment,
    private val countryCode: String
) : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        // This runs before logging, so if it throws, the event is not recorded.
        onDismiss()
        fragment.tiaraTracker.logTiara(AnalyticsEvent.TiaraEvent("홈_메인_해외차량호출분기팝업_국내택시호출_클릭", mapOf("country_code" to countryCode)))
    }
}
