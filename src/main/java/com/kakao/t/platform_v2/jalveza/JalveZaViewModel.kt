package com.kakao.t.platform_v2.jalveza

import M5.K_2
import M5.P_2
import M5.g0_2
import com.kakao.t.library.core.util.exception.GatewayException
import app.koin.KoinManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import app.biz.convert.BizService

class JalveZaViewModel(
    state: JalveZaState,
    private val bizRepository: BizService,
) : K_2<JalveZaState>(state) {

    companion object : P_2<JalveZaViewModel, JalveZaState> {
        override fun create(
            viewModelContext: g0_2,
            state: JalveZaState
        ): JalveZaViewModel {
            return JalveZaViewModel(
                state,
                KoinManager.getKoin().scopeRegistry.rootScope.get(),
            )
        }

        override fun initialState(viewModelContext: g0_2): JalveZaState {
            return JalveZaState()
        }
    }

    fun buttonClick(keypad: Key2) {
        l { oldState ->
            val state = oldState.applyKey(keypad)
            // An unchanged state, such as a fifth digit or Clear on an already cleared state, is
            // dropped here, so verification is not started again.
            if (oldState == state) return@l

            j { state }
            if (state.isReadyForVerify()) {
                // Verification starts only on the key press that changes the state and leaves
                // exactly four characters.
                viewModelScope.launch {
                    try {
                        bizRepository.verifyPassword(state.input)
                        j { copy(screenState = AmlEddForm.Idle ) }
                    } catch (e: CancellationException) {
                        // Rethrown so that cancelling the scope is not shown as a failed
                        // verification.
                        throw e
                    } catch (e: Throwable) {
                        j {
                            copy(
                                // Gateway error codes select the matching screen state
                                screenState = if (e is GatewayException) {
                                    // Only 60018 and 60019 carry the exception message into the
                                    // screen state; any other code maps to Unknown.
                                    when (e.code) {
                                        60000 -> AmlEddForm.RequiredField
                                        60018 -> AmlEddForm.EndAnchorPosition(e.message)
                                        60019 -> AmlEddForm.PinInputScene(e.message)
                                        else -> AmlEddForm.Unknown
                                    }
                                } else {
                                    AmlEddForm.Unknown
                                }
                            )
                        }
                    }
                }
            }
        }
    }

}
