package com.kakao.taxi.ui

import com.kakao.taxi.TaxiPlugin

internal class StartTaxiCallAction(
    private val activity: WaitingActivity
) : () -> Unit {
    /**
     * Starts a new taxi call screen from the waiting activity.
     */
    override fun invoke() {
        activity.startActivity(TaxiPlugin.getInstance().createIntent(activity))
    }
}
