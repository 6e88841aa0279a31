package driver

import app.concurrency.BaseViewModel
import app.mavericks.ViewModelContext
import app.mavericks.ViewModelFactory
import com.kakao.rentcar.rental.presentation.driver.add.AddDriverState

class AddDriverViewModel(initialState: AddDriverState) : BaseViewModel<AddDriverState>(initialState) {

    /**
     * setState receives a reducer; copy keeps every other state field unchanged.
     */
    fun setDateOfBirth(dateOfBirth: String) = setState {
        copy(dateOfBirth = dateOfBirth)
    }

    fun setName(name: String) = setState {
        copy(name = name)
    }

    /**
     * The factory ignores viewModelContext and uses the supplied state.
     */
    companion object : ViewModelFactory<AddDriverViewModel, AddDriverState> {
        override fun create(viewModelContext: ViewModelContext, state: AddDriverState): AddDriverViewModel =
            AddDriverViewModel(state)
    }
}
