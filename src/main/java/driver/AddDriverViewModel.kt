/*
 * Keeps the add-driver screen state in a Mavericks view model, where each setter replaces one
 * field through an immutable copy.
 */
package driver

import app.concurrency.BaseViewModel
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.kakao.rentcar.rental.presentation.driver.add.AddDriverState

class AddDriverViewModel(initialState: AddDriverState) : BaseViewModel<AddDriverState>(initialState) {

    /**
     * setState queues this reducer, and copy leaves every other field of the current state
     * unchanged.
     */
    fun setDateOfBirth(dateOfBirth: String) = setState {
        copy(dateOfBirth = dateOfBirth)
    }

    fun setName(name: String) = setState {
        copy(name = name)
    }

    /**
     * Mavericks calls this factory with the initial state it has resolved.
     */
    companion object : MavericksViewModelFactory<AddDriverViewModel, AddDriverState> {
        override fun create(viewModelContext: ViewModelContext, state: AddDriverState): AddDriverViewModel =
            AddDriverViewModel(state)
    }
}
