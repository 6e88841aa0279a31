/*
 * Action that starts the biz call creation screen from TaxiPlugin on the activity.
 */
package com.kakao.taxi.ui

import com.kakao.taxi.TaxiPlugin

internal class StartBizCallIntentAction(private val activity: ReservationConfirmActivity) :
    () -> Unit {
    override fun invoke() {
        activity.startActivity(
            TaxiPlugin.instance.getCreateBizCallActivityIntent()
        )
    }
}
