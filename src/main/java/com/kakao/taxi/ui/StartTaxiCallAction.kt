/*
 * Opens the taxi screen only when the activity has a current call; otherwise it returns silently.
 */
package com.kakao.taxi.ui

import com.kakao.taxi.TaxiPlugin

internal class StartTaxiCallAction(
    private val activity: CallStatusActivity
) : () -> Unit {
    override fun invoke() {
        activity.currentCall ?: return
        activity.startActivity(TaxiPlugin.instance.createIntent(activity))
    }
}
