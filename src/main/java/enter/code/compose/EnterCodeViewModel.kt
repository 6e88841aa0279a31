/*
 * Holds the enter-code screen state and submits the current code through the auth use case.
 * Editing the code clears any auth result, so set the code before calling submitCode.
 */
package enter.code.compose


import app.map.util.mavericksViewModel
import app.usecase7.AuthUseCase
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.mdrt.presentation.code.enter.EnterCodeState

class EnterCodeViewModel(initialState: EnterCodeState, private val getAuth: AuthUseCase) :
        MavericksViewModel<EnterCodeState>(initialState) {
    companion object : MavericksViewModelFactory<EnterCodeViewModel, EnterCodeState> {
        override fun create(viewModelContext: ViewModelContext, state: EnterCodeState): EnterCodeViewModel =
                mavericksViewModel { EnterCodeViewModel(state, get()) }
    }

    /**
     * Any code edit resets auth, so a result from an earlier submission never stays next to
     * different code.
     */
    fun setCode(code: String) = setState { copy(code = code, auth = Uninitialized) }
    fun setDialog(dialog: DialogState) = setState { copy(dialog = dialog) }
    /**
     * The code is read once from state at call time. Mavericks execute then sets auth to Loading
     * and then Success or Fail, and a later setCode resets it to Uninitialized.
     */
    fun submitCode() = withState { state ->
        suspend { getAuth(state.code) }.execute { copy(auth = it) }
    }
}
