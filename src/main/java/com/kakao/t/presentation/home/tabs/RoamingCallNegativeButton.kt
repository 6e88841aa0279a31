/*
 * Configures the roaming dialog's negative button: it sets the domestic-taxi label and attaches a
 * RoamingCallDismissListener carrying the dismissal action, the fragment and the country code.
 */
package com.kakao.t.presentation.home.tabs

import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal class RoamingCallNegativeButton(
    private val onDismiss: () -> Unit,
    private val fragment: HomeTabBaseFragment,
    private val countryCode: String
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(StringIds.home_call_taxi_during_roaming_call_taxi)
        // A new listener is created each time this builder runs, capturing the current arguments.
        builder.onClick(RoamingCallDismissListener(onDismiss, fragment, countryCode))
    }
}
