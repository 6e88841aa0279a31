/*
 * Opens the business call creation screen from the given activity, using the intent TaxiPlugin
 * supplies.
 */
package com.kakao.taxi.ui

import com.kakao.taxi.TaxiPlugin

internal class StartBizCallAction(
    private val activity: CallStatusActivity
) : () -> Unit {
    override fun invoke() {
        activity.startActivity(TaxiPlugin.instance.getCreateBizCallActivityIntent())
    }
}
