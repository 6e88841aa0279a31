/*
 * Defines a Mavericks view model over InsuranceDialogState that adds no behaviour beyond
 * BaseViewModel, with its companion object serving as the factory Mavericks calls to build it.
 */
package app.insurance

import app.concurrency.BaseViewModel
import app.rental.launch.KoinStarter
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.rental.presentation.insurance.InsuranceDialogState

internal class InsuranceDialogViewModel(
    initialState: InsuranceDialogState,
) : BaseViewModel<InsuranceDialogState>(initialState) {

    companion object : MavericksViewModelFactory<InsuranceDialogViewModel, InsuranceDialogState> {
        /**
         * Ignores viewModelContext and hands the supplied state straight to the constructor as the
         * initial state.
         */
        override fun create(
            viewModelContext: ViewModelContext,
            state: InsuranceDialogState
        ): InsuranceDialogViewModel {
            KoinStarter.instance.koin
            return InsuranceDialogViewModel(state)
        }
    }
}
