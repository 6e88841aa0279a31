package com.kakao.taxi.ui.home

import app.taxi.payment.TaxiCallViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Each value from the combination list flow goes to one CombinationRideItemCollector bound to this
 * fragment, and collect suspends the caller while it runs.
 */
internal class CombinationListCollector(
    private val callViewModel: TaxiCallViewModel,
    private val fragment: OptionDetailFragment,
) {
    // The flow never completes, so this keeps collecting until the scope is cancelled.
    suspend fun invoke(
        scope: CoroutineScope
    ) {
        val combinationListFlow = callViewModel.combinationListFlow
        combinationListFlow.collect(
            CombinationRideItemCollector(
                fragment = fragment,
            ),
        )
    }
}
