/*
 * Holds the returned screen's debt check and debt collection as async fields of ReturnState. Each
 * call runs its use case in a suspend block, and execute stores the loading state and then the
 * result or failure in the matching field. hasDebts skips a run while one is loading, but
 * collectDebts starts a new run on every call. The companion builds the view model from Koin's
 * root scope.
 */
package postreturn

import app.concurrency.BaseViewModel
import app.rental.launch.KoinStarter
import app.rentcar.usecase.CheckDebtsUseCase
import app.rentcar.usecase.CollectDebtsUseCase
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.presentation.postbooking.returned.ReturnState

/**
 * The older returned screen's view model: checks for outstanding debts and collects them.
 */
class ReturnViewModel(
    initialState: ReturnState,
    private val hasDebtsUseCase: CheckDebtsUseCase,
    private val collectDebtsUseCase: CollectDebtsUseCase
) : BaseViewModel<ReturnState>(initialState) {

    fun collectDebts() {
        suspend { collectDebtsUseCase() }.execute { copy(collectDebtResultAsync = it) }
    }

    fun hasDebts() = withState {
        // A check that is still loading is not started again.
        if (it.hasDebtsAsync is Loading) return@withState
        suspend { hasDebtsUseCase() }.execute { copy(hasDebtsAsync = it) }
    }

    companion object : MavericksViewModelFactory<ReturnViewModel, ReturnState> {
        override fun create(viewModelContext: ViewModelContext, state: ReturnState): ReturnViewModel {
            val scope = KoinStarter.instance.koin.scopeRegistry.rootScope
            // Koin resolves each scope.get() from the parameter type, so the first returns a
            // CheckDebtsUseCase and the second a CollectDebtsUseCase.
            return ReturnViewModel(state, scope.get(), scope.get())
        }
    }
}
