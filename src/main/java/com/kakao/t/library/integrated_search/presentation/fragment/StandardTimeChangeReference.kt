/*
 * Wraps the fragment's updateStandardTime2 as a function value, so a DepartureTime change can be
 * passed on as a callback.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import app.home.items.DepartureTime
import com.kakao.t.library.integrated_search.presentation.result.BelveRoResultFragment

class StandardTimeChangeReference(
    private val fragment: BelveRoResultFragment,
) : (DepartureTime) -> Unit {
    override fun invoke(it: DepartureTime) {
        fragment.updateStandardTime2(it)
    }
}
