/*
 * Ignores the Unit it receives and reads the pending CallOption from
 * callViewModel.callValidationCheckRequested; when it is non-null the fragment validates it, and a
 * null value is skipped.
 */
package com.kakao.taxi.ui.home

import app.taxi.payment.TaxiCallViewModel2
import com.kakao.taxi.model.CallOption

internal class CallValidationObserver(
    private val callViewModel: TaxiCallViewModel2,
    private val fragment: OptionDetailFragment,
) : Function1<Unit, Unit> {

    override operator fun invoke(
        unit: Unit
    ) {
        val option: CallOption? = callViewModel.callValidationCheckRequested.value
        if (option != null) {
            fragment.checkCallValidation(option)
        }
    }
}
