/*
 * Runnable that redraws the graphs until both have been drawn, then pushes its list into the
 * activity's state relay.
 */
package com.kakao.parking.ui

import com.kakao.parking.api.model.LogPredict

internal class PriceListUpdateTask(
    private val list: List<Any>,
    private val activity: com.kakao.parking.ui.SelectPriceActivity,
    @Suppress("UNUSED_PARAMETER")
    logPredict: LogPredict,
    private val from: Int?
) : Runnable {
    override fun run() {
        if (!activity.isFirstGraphDrawn || !activity.isSecondGraphDrawn) {
            activity.updateGraphs()
        }
        // A null from gives false, and any non-null value, even 0, gives true.
        activity.stateItemsRelay.accept(list to (from != null))
    }
}
