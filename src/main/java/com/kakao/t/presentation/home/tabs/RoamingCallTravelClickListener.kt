/*
 * Click handler for the roaming dialog's travel button: it asks the fragment's category view model
 * to select the TRAVEL home tab, then logs a Tiara event with the country code.
 */
package com.kakao.t.presentation.home.tabs

import analytics2.AnalyticsEvent
import analytics2.logTiara
import android.content.DialogInterface

internal class RoamingCallTravelClickListener(
    private val fragment: HomeTabBaseFragment,
    private val countryCode: String
) : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        // The tab change is requested before logging, and both the view model and the tracker are
        // read from the fragment at click time.
        fragment.categoryViewModel.setHomeTabExtra(HomeTabContainerFragment.HomeTab.TRAVEL)
        fragment.tiaraTracker.logTiara(AnalyticsEvent.TiaraEvent("홈_메인_해외차량호출분기팝업_여행탭에서호출_클릭", mapOf("country_code" to countryCode)))
    }
}
