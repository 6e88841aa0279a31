/*
 * Drives a pass refund screen backed by MyPassState. On creation it starts loading the policy URL,
 * and also the pass detail when the state already holds a user pass id; requestPassRefund later
 * starts the refund. Each request runs through execute with its own reducer, which folds the
 * changing Async status into a copy of the state. The factory builds the view model with use cases
 * taken from Koin.
 */
package presentation.pass.mypass

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.brisavik.newbike.presentation.pass.mypass.MyPassState
import com.airbnb.mvrx.ViewModelContext
import app.plugin.di.BikeKoinHolder
import app.usecase5.GetMyPassDetailUseCase
import app.usecase5.PassPolicyUrlUseCase
import app.usecase5.RefundPassUseCase
import com.brisavik.newbike.domain.model.MyPassDetail

class MyPassRefundViewModel(
        initState: MyPassState,
        getMyPassDetail: GetMyPassDetailUseCase,
        getPassPolicyUrl: PassPolicyUrlUseCase,
        private val requestPassRefundUseCase: RefundPassUseCase
) : MavericksViewModel<MyPassState>(initState) {

    init {
        // Load the pass details only when the state already carries a user pass id
        withState { state ->
            val userPassId = state.userPassId ?: return@withState
            // execute feeds the reducer each status in turn, first Loading and then Success or
            // Fail.
            suspend { getMyPassDetail(userPassId) }.execute(reducer = PassDetailReducer)
        }

        suspend { getPassPolicyUrl() }.execute(reducer = PolicyUrlReducer)
    }

    private object PassDetailReducer : (MyPassState, Async<MyPassDetail>) -> MyPassState {
        override fun invoke(state: MyPassState, async: Async<MyPassDetail>): MyPassState {
            var effectedState = state
            // myPassDetail changes only on Success, so a Loading or Fail keeps the earlier detail
            // while myPassDetailAsync still shows the latest status.
            if (async is Success) {
                effectedState = effectedState.copy(
                        myPassDetail = async.invoke()
                )
            }
            return effectedState.copy(
                    myPassDetailAsync = async
            )
        }
    }

    private object PolicyUrlReducer : (MyPassState, Async<String>) -> MyPassState {
        override fun invoke(state: MyPassState, async: Async<String>): MyPassState {
            // On Loading or Fail the state is returned unchanged, so passPolicyUrl keeps its
            // previous value.
            if(async is Success) {
                return state.copy(
                        passPolicyUrl = async()
                )
            } else {
                return state
            }

        }
    }

    companion object : MavericksViewModelFactory<MyPassRefundViewModel, MyPassState> {
        override fun create(viewModelContext: ViewModelContext, state: MyPassState): MyPassRefundViewModel {
            // Each koin.get() is resolved from the constructor parameter type it fills, so the
            // order of the three calls needs no care.
            val koin = BikeKoinHolder.bikeKoinInstance.koin
            return MyPassRefundViewModel(
                    state,
                    koin.get(),
                    koin.get(),
                    koin.get()
            )
        }
    }

    private object RefundReducer : (MyPassState, Async<Unit>) -> MyPassState {
        override fun invoke(state: MyPassState, async: Async<Unit>): MyPassState {
            return state.copy(
                    passRefundAsync = async
            )
        }
    }
    fun requestPassRefund(userPassId: String) {
        // The id comes from the caller rather than from state.userPassId.
        suspend { requestPassRefundUseCase(userPassId) }.execute(reducer = RefundReducer)
    }
}
