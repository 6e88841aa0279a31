/*
 * Action that starts the taxi screen TaxiPlugin builds for the activity.
 */
package com.kakao.taxi.ui

import com.kakao.taxi.TaxiPlugin

internal class StartTaxiIntentAction(private val activity: ReservationConfirmActivity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(TaxiPlugin.instance.createIntent(activity))
    }
}
