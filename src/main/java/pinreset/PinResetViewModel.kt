/*
 * Holds the PIN reset screen's Mavericks state and lets callers replace its action or dialog. The
 * companion factory builds the view model from the state that Mavericks supplies.
 */
package pinreset

import app.koin.KoinManager
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.platformcore.presenter.pin.reset.PinResetAction
import com.kakao.t.platformcore.presenter.pin.reset.PinResetDialog
import com.kakao.t.platformcore.presenter.pin.reset.PinResetState

class PinResetViewModel(initialState: PinResetState) : MavericksViewModel<PinResetState>(initialState) {

    /**
     * Each setter copies the state and changes one field; setState queues the reducer, so the new
     * value may not be visible right after the call returns.
     */
    fun setAction(action: PinResetAction) = setState { copy(action = action) }

    fun setDialog(dialog: PinResetDialog) = setState { copy(dialog = dialog) }

    companion object : MavericksViewModelFactory<PinResetViewModel, PinResetState> {
        override fun create(viewModelContext: ViewModelContext, state: PinResetState): PinResetViewModel {
            KoinManager.getKoin()
            return PinResetViewModel(state)
        }
    }
}
