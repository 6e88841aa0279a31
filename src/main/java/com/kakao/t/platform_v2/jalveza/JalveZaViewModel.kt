/*
 * Connects the code pad to verification. Each key press goes through JalveZaState.applyKey. Once
 * four characters are held, the code is sent to BizService.verifyPassword inside viewModelScope.
 * Success or failure is written back as a ScreenState for the view to render.
 */
package com.kakao.t.platform_v2.jalveza

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.library.core.util.exception.GatewayException
import app.koin.KoinManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import app.biz.convert.BizService

class JalveZaViewModel(
    state: JalveZaState,
    private val bizRepository: BizService,
) : MavericksViewModel<JalveZaState>(state) {

    companion object : MavericksViewModelFactory<JalveZaViewModel, JalveZaState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: JalveZaState
        ): JalveZaViewModel {
            // The BizService comes from the Koin root scope, so it must be registered there before
            // this screen is created.
            return JalveZaViewModel(
                state,
                KoinManager.getKoin().scopeRegistry.rootScope.get(),
            )
        }

        override fun initialState(viewModelContext: ViewModelContext): JalveZaState {
            return JalveZaState()
        }
    }

    fun buttonClick(keypad: Key2) {
        withState { oldState ->
            val state = oldState.applyKey(keypad)
            // Skips presses that change nothing, such as a fifth digit or Clear on an empty
            // Collected state, so no duplicate state or second request is produced.
            if (oldState == state) return@withState

            setState { state }
            if (state.isReadyForVerify()) {
                viewModelScope.launch {
                    try {
                        bizRepository.verifyPassword(state.input)
                        // The result is copied onto whatever state is current when the call
                        // finishes, not onto the captured one.
                        setState { copy(screenState = ScreenState.FinalizedSuccess ) }
                    } catch (e: CancellationException) {
                        // Rethrowing keeps coroutine cancellation from being shown as an error
                        // screen.
                        throw e
                    } catch (e: Throwable) {
                        setState {
                            copy(
                                // Gateway error codes select the matching screen state
                                screenState = if (e is GatewayException) {
                                    when (e.code) {
                                        60000 -> ScreenState.TaxiAccountNotConnected
                                        60018 -> ScreenState.ErrorMessageInDialog(e.message)
                                        60019 -> ScreenState.ErrorMessage(e.message)
                                        else -> ScreenState.UnhandledError
                                    }
                                } else {
                                    ScreenState.UnhandledError
                                }
                            )
                        }
                    }
                }
            }
        }
    }

}
