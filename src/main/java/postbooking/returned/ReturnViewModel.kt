/*
 * Runs two use cases and stores each async result in ReturnState: a debt check in hasDebtsAsync
 * and a debt collection in collectDebtResultAsync. hasDebts is skipped while an earlier check is
 * still Loading, but collectDebts has no such guard, so repeated calls each launch another
 * collection. Mavericks builds instances through the companion factory, which takes both use cases
 * from Koin's root scope.
 */
package postbooking.returned

import app.concurrency.BaseViewModel
import app.rental.launch.KoinStarter
import app.rentcar.usecase.CheckDebtsUseCase
import app.rentcar.usecase.CollectDebtsUseCase
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.rental.presentation.postbooking.returned.ReturnState

class ReturnViewModel(initialState: ReturnState, internal val hasDebtsUseCase: CheckDebtsUseCase, private val collectDebtsUseCase: CollectDebtsUseCase) : BaseViewModel<ReturnState>(initialState) {

    fun collectDebts() {
        // Each call starts a new collection; execute stores Loading, then the result or failure,
        // in collectDebtResultAsync.
        suspend { collectDebtsUseCase() }.execute { copy(collectDebtResultAsync = it) }
    }

    fun hasDebts() = withState {
        // a check that is still loading is not started again
        if (it.hasDebtsAsync is Loading)
            return@withState
        suspend { hasDebtsUseCase() }.execute { copy(hasDebtsAsync =  it ) }
    }

    companion object Companion : MavericksViewModelFactory<ReturnViewModel, ReturnState> {
        override fun create(viewModelContext: ViewModelContext, state: ReturnState): ReturnViewModel {
            // Each scope.get() resolves by the parameter type it fills, so the first yields
            // CheckDebtsUseCase and the second CollectDebtsUseCase.
            val scope = KoinStarter.instance.koin.scopeRegistry.rootScope
            return ReturnViewModel(
                state, scope.get(),scope.get())
        }
    }
}
