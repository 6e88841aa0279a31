/*
 * Mavericks view model for the completion screen. On creation it fetches the return-car result for
 * the booking unless state already holds one, and it increments a sharing-completion counter once
 * if the state asks for it. Both calls run as suspend blocks through execute. The factory builds
 * the model with use cases taken from Koin.
 */
package app.complete.args

import app.rental.launch.KoinStarter
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.sharing.presentation.complete.CompleteState
import org.koin.core.Koin
import usecase.IncreaseSharingUsingCompleteCountUseCase
import usecase.ReturnCarResultUseCase

class CompleteViewModel(
    initState: CompleteState,
    private val getReturnCarResult: ReturnCarResultUseCase,
    private val increaseSharingUsingCompleteCount: IncreaseSharingUsingCompleteCountUseCase,
) : MavericksViewModel<CompleteState>(initState) {

    init {
        loadReturnCarResult()
        increaseSharingUsingCount()
    }

    private fun loadReturnCarResult() = withState { state ->
        if (state.returnCarResult == null) {
            suspend {
                getReturnCarResult(state.bookingId)
            }.execute {
                // Only Success replaces returnCarResult, so Loading or Fail keeps the previous
                // value.
                copy(
                    getReturnCarResultAsync = it,
                    returnCarResult = if (it is Success) it() else returnCarResult,
                )
            }
        }
    }

    private fun increaseSharingUsingCount() = withState { state ->
        if (state.isNeedIncreaseUsingCompleteCount) {
            // The flag is cleared before the call starts, so this model does not retry a failed
            // increment.
            setState { copy(isNeedIncreaseUsingCompleteCount = false) }
            // execute { this } leaves state unchanged, so the outcome of the increment is ignored.
            suspend {
                increaseSharingUsingCompleteCount()
            }.execute { this }
        }
    }

    companion object : MavericksViewModelFactory<CompleteViewModel, CompleteState> {
        override fun create(viewModelContext: ViewModelContext, state: CompleteState): CompleteViewModel {
            val koin: Koin = KoinStarter.instance.koin
            return CompleteViewModel(
                initState = state,
                getReturnCarResult = koin.get(),
                increaseSharingUsingCompleteCount = koin.get()
            )
        }
    }
}
