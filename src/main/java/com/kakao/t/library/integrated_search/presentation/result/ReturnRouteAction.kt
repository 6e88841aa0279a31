/*
 * Records the returnOriginalRouteResult log through the fragment's tracker, then calls
 * moveBeforeScreen on its control view model, so the log is written before navigation.
 */
package com.kakao.t.library.integrated_search.presentation.result

import analytics2.logTiara
import app.coupon.cards.SearchResultLogger

internal class ReturnRouteAction(private val fragment: BelveRoResultFragment) : () -> Unit {

    public override fun invoke() {
        fragment.tiaraTracker.logTiara(SearchResultLogger.returnOriginalRouteResult())
        fragment.controlViewModel.moveBeforeScreen()
    }
}
