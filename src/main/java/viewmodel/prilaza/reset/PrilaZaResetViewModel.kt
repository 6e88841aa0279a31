package viewmodel.prilaza.reset

import M5.K_2
import M5.P_2
import M5.g0_2
import com.kakao.t.platformcore.presenter.pin.family.reset.PrilaZaResetAction
import com.kakao.t.platformcore.presenter.pin.family.reset.PrilaZaResetDialog
import com.kakao.t.platformcore.presenter.pin.family.reset.PrilaZaResetState

/**
 * Each setter below passes a copy that replaces only one field, leaving the rest of the state
 * unchanged.
 */
class PrilaZaResetViewModel(
    initialState: PrilaZaResetState
) : K_2<PrilaZaResetState>(initialState) {

    fun setAction(action: PrilaZaResetAction) = j {
        copy(
            action = action
        )
    }

    fun setDialog(dialog: PrilaZaResetDialog) = j {
        copy(
            dialog = dialog
        )
    }

    companion object : P_2<PrilaZaResetViewModel, PrilaZaResetState> {
        /**
         * The view model is built only from the state passed in; viewModelContext is not read.
         */
        override fun create(
            viewModelContext: g0_2,
            state: PrilaZaResetState
        ): PrilaZaResetViewModel {
            Gk.b_2.getKoin()
            return PrilaZaResetViewModel(state)
        }
    }
}
