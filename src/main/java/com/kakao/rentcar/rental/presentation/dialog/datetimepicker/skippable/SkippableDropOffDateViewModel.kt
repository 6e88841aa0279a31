/*
 * Holds the Mavericks state of the drop-off date screen and lets callers replace its date
 * validation outcome. The companion object is the factory Mavericks calls to build the view model
 * from the state it supplies.
 */
package com.kakao.rentcar.rental.presentation.dialog.datetimepicker.skippable

import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import app.concurrency.BaseViewModel

class SkippableDropOffDateViewModel(initialState: SkippableDropOffDateState) :
    BaseViewModel<SkippableDropOffDateState>(initialState) {

    fun updateSelectedDateValidation(selectedDateValidation: SkippableDropOffDateState.DateValidation) {
        setState {
            copy(selectedDateValidation = selectedDateValidation)
        }
    }

    /**
     * Mavericks creates the view model through this companion and passes in the state to start
     * from.
     */
    companion object : MavericksViewModelFactory<SkippableDropOffDateViewModel, SkippableDropOffDateState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: SkippableDropOffDateState
        ): SkippableDropOffDateViewModel {
            return SkippableDropOffDateViewModel(state)
        }

    }
}
