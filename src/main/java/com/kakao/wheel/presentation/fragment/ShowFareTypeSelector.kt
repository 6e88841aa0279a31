/*
 * Click action asking the call view model to show fare type selection.
 */
package com.kakao.wheel.presentation.fragment

internal class ShowFareTypeSelector(private val fragment: NewWheelCallFragment) : () -> Unit {
    override fun invoke() {
        fragment.callViewModel.showSelectFareType()
    }
}
