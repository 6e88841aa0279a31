/*
 * Holds Mavericks state for a pin-locked screen. The companion factory builds instances from the
 * state Mavericks supplies.
 */
package pinlock

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.platformcore.presenter.pin.locked.PinLockedDialog
import com.kakao.t.platformcore.presenter.pin.locked.PinLockedState
import app.koin.KoinManager

class PinLockedViewModel(initialState: PinLockedState) : MavericksViewModel<PinLockedState>(initialState) {
    companion object : MavericksViewModelFactory<PinLockedViewModel, PinLockedState> {
        override fun create(viewModelContext: ViewModelContext, state: PinLockedState): PinLockedViewModel {
            KoinManager.koin
            return PinLockedViewModel(state)
        }
    }

    fun setDialog(dialog: PinLockedDialog) {
        // Mavericks applies setState asynchronously. Because it uses copy, every field except
        // dialog is kept.
        setState { copy(dialog = dialog) }
    }
}
