/*
 * A zero-argument callback that forwards a card-button click to the fragment's payment view model,
 * which is read from the fragment each time it runs.
 */
package com.kakao.wheel.presentation.fragment

import kotlin.jvm.internal.Lambda

internal class CardButtonClickAction(
    private val fragment: NewWheelCallFragment
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        fragment.paymentViewModel.onCardButtonClicked()
    }
}
