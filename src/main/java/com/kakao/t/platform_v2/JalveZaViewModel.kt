/*
 * Turns keypad presses into the PIN state and, once that state is ready for verification, sends
 * the PIN to the biz service and maps the outcome to a screen state. buttonClick applies the key
 * to the current state and stores it. If the state is ready, it verifies in viewModelScope. The
 * companion factory takes the biz service from the Koin root scope.
 */
package com.kakao.t.platform_v2

import app.biz.convert.BizService
import app.koin.KoinManager
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.library.core.util.exception.GatewayException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * Collects the four-digit business PIN and verifies it with the biz service once complete.
 */
class JalveZaViewModel(
    state: JalveZaState,
    private val bizService: BizService,
) : MavericksViewModel<JalveZaState>(state) {

    fun buttonClick(key: PinKey) {
        withState { oldState ->
            val state = oldState.applyKey(key)
            // An unchanged state (a fifth digit, Clear on empty input) starts nothing.
            if (oldState == state) return@withState
            setState { state }
            if (state.isReadyForVerify()) {
                viewModelScope.launch {
                    try {
                        // Uses the state computed above, so the PIN sent includes the key just
                        // pressed.
                        bizService.verifyPassword(state.input)
                        setState { copy(screenState = JalveZaScreenState.Success) }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        setState {
                            copy(
                                screenState = if (e is GatewayException) {
                                    when (e.code) {
                                        60000 -> JalveZaScreenState.AccountNotConnected
                                        60018 -> JalveZaScreenState.ErrorDialog(e.message)
                                        60019 -> JalveZaScreenState.InvalidPin(e.message)
                                        else -> JalveZaScreenState.CommonError
                                    }
                                } else {
                                    JalveZaScreenState.CommonError
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    companion object : MavericksViewModelFactory<JalveZaViewModel, JalveZaState> {
        override fun create(viewModelContext: ViewModelContext, state: JalveZaState): JalveZaViewModel =
            JalveZaViewModel(state, KoinManager.getKoin().scopeRegistry.rootScope.get())

        /**
         * Every screen starts from a default JalveZaState.
         */
        override fun initialState(viewModelContext: ViewModelContext): JalveZaState = JalveZaState()
    }
}
