package com.kakao.taxi.ui

import com.kakao.taxi.TaxiPlugin

internal class StartBizCallAction(
    private val activity: WaitingActivity
) : () -> Unit {
    /**
     * Unlike the taxi intent, this intent is built without the activity.
     */
    override fun invoke() {
        activity.startActivity(
            TaxiPlugin.getInstance().getCreateBizCallActivityIntent()
        )
    }
}
