/*
 * Holds reset screen state in a Mavericks view model. Each of its two setters replaces one field
 * by copying the state, and its companion factory builds the model from the state Mavericks
 * supplies.
 */
package viewmodel.prilaza.reset

import app.koin.KoinManager
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.platformcore.presenter.pin.family.reset.PrilaZaResetAction
import com.kakao.t.platformcore.presenter.pin.family.reset.PrilaZaResetDialog
import com.kakao.t.platformcore.presenter.pin.family.reset.PrilaZaResetState

class PrilaZaResetViewModel(
    initialState: PrilaZaResetState
) : MavericksViewModel<PrilaZaResetState>(initialState) {

    /**
     * The copy leaves every other field, including dialog, as it was, and Mavericks applies this
     * reducer through setState rather than at once.
     */
    fun setAction(action: PrilaZaResetAction) = setState {
        copy(
            action = action
        )
    }

    fun setDialog(dialog: PrilaZaResetDialog) = setState {
        copy(
            dialog = dialog
        )
    }

    companion object : MavericksViewModelFactory<PrilaZaResetViewModel, PrilaZaResetState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: PrilaZaResetState
        ): PrilaZaResetViewModel {
            KoinManager.getKoin()
            return PrilaZaResetViewModel(state)
        }
    }
}
