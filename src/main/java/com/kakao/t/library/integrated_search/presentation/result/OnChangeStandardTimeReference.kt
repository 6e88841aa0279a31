/*
 * Function object that passes each new DepartureTime straight to the fragment's
 * updateStandardTime2.
 */
package com.kakao.t.library.integrated_search.presentation.result

import app.home.items.DepartureTime

class OnChangeStandardTimeReference(
    private val receiver: BelveRoResultFragment
) : (DepartureTime) -> Unit {
    override fun invoke(standardTime: DepartureTime) {
        receiver.updateStandardTime2(standardTime)
    }

}
