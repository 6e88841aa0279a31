/*
 * Keeps the validation result of the date picked in a skippable pick-up date picker as Mavericks
 * state. The companion factory builds the view model from the state Mavericks supplies, and
 * updateSelectedDateValidation replaces only that field through copy.
 */
package com.kakao.rentcar.rental.presentation.dialog.datetimepicker.skippable

import app.concurrency.BaseViewModel
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory

class SkippablePickUpDateViewModel(initialState: SkippablePickUpDateState) :
    BaseViewModel<SkippablePickUpDateState>(initialState) {

    fun updateSelectedDateValidation(selectedDateValidation: SkippablePickUpDateState.DateValidation) {
        setState { copy(selectedDateValidation = selectedDateValidation) }
    }

    companion object : MavericksViewModelFactory<SkippablePickUpDateViewModel, SkippablePickUpDateState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: SkippablePickUpDateState
        ): SkippablePickUpDateViewModel {
            // No dependencies are taken from viewModelContext; the view model gets nothing beyond
            // the given state.
            return SkippablePickUpDateViewModel(state)
        }
    }
}
