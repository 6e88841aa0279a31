/*
 * Configures the roaming dialog's positive button with the travel label and a click handler that
 * switches the home tab to travel and logs the choice.
 */
package com.kakao.t.presentation.home.tabs

import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal class RoamingCallPositiveButton(
    private val fragment: HomeTabBaseFragment,
    private val countryCode: String
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(StringIds.home_call_taxi_during_roaming_go_to_travel)
        builder.onClick(RoamingCallTravelClickListener(fragment, countryCode))
    }
}
