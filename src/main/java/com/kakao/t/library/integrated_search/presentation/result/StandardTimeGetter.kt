/*
 * Function object that returns the standardTime DepartureTime held in a BelveRoResultState,
 * without altering the state.
 */
package com.kakao.t.library.integrated_search.presentation.result

import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoResultState
import app.home.items.DepartureTime

internal class StandardTimeGetter() : (BelveRoResultState) -> DepartureTime {
    public override fun invoke(it: BelveRoResultState): DepartureTime {
        return it.standardTime
    }
}
