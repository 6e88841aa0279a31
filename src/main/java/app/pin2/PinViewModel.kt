/*
 * Holds the PIN screen's state in a Mavericks view model built by its companion factory, and
 * switches the pin action, linking an entry step to the settings step that follows it.
 */
package app.pin2

import app.identity.PinAction
import app.koin.KoinManager
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.platformcore.presenter.pin.PinState

class PinViewModel(initialState: PinState) : MavericksViewModel<PinState>(initialState) {

    companion object : MavericksViewModelFactory<PinViewModel, PinState> {
        override fun create(viewModelContext: ViewModelContext, state: PinState): PinViewModel {
            KoinManager.getKoin()
            return PinViewModel(state)
        }
    }

    fun setPinType(newPinType: PinAction) = setState {
        if (this.pinType is PinAction.EnterPin && newPinType is PinAction.PinSetting) {
            // Remember the pin-entry step that led to the settings screen
            copy(pinType = newPinType.copy(onSuccessPinType = pinType))
        } else {
            // Any other pair, including PinSetting after PinSetting, replaces the action outright
            // and keeps nothing of the old one.
            copy(pinType = newPinType)
        }
    }
}
