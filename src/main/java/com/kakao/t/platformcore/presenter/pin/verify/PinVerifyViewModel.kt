/*
 * Drives PIN verification with Mavericks: a keypad is loaded at start and after each failed
 * attempt, and verifyPin sends the PIN with that keypad's session key. Subscriptions copy async
 * results from top-level state into scene. Success and non-gateway errors reach the screen through
 * action. Rejected PINs and gateway errors raise scene.failCount, and a scene that passes
 * isVerifyFailExceed opens the fail-exceed dialog.
 */
package com.kakao.t.platformcore.presenter.pin.verify

import app.koin.KoinManager
import app.renvelix.PinRepository
import app.ui.util.isTouchExplorationEnabled
import verify.VerifyScene
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.library.core.util.exception.GatewayException
import payment.usecase.LoadKeypad

internal class PinVerifyViewModel(
    initialState: VerifyState,
    private val isTouchExplorationEnabled: Boolean,
    internal val pinRepository: PinRepository,
    private val getKeypadInfo: LoadKeypad,
) : MavericksViewModel<VerifyState>(initialState) {
    init {
        loadKeypadInfo()

        // Any error other than a GatewayException, including a missing session key in verifyPin,
        // is handed to the screen as a Fail action.
        onAsync(
            VerifyState::verifyPinResponse,
            onFail = {
                // Gateway errors reload the keypad and count as a failed attempt
                if (it is GatewayException) {
                    loadKeypadInfo()
                    setState {
                        copy(
                            scene = scene.copy(
                                failMessage = it.message,
                                failCount = scene.failCount + 1
                            )
                        )
                    }
                } else {
                    postAction(VerifyAction.Fail(it))
                }
            },
            onSuccess = { response ->
                if (response.success) {
                    postAction(VerifyAction.Success)
                } else {
                    // A rejected PIN loads a new keypad so the next attempt uses its session key,
                    // and clears any earlier gateway message. For example, failCount goes from 1
                    // to 2.
                    loadKeypadInfo()
                    setState {
                        copy(
                            scene = scene.copy(
                                verifyPinResponse = response,
                                failMessage = null,
                                failCount = scene.failCount + 1
                            )
                        )
                    }
                }
            }
        )

        // Only a successful load reaches scene, so scene.keypadInfo keeps the previous keypad
        // while a reload is pending or if it fails.
        onAsync(
            VerifyState::keypadInfo,
            onSuccess = {
                setState { copy(scene = scene.copy(keypadInfo = it)) }
            }
        )

        // Runs on every scene change. setDialog changes only dialog, so it does not retrigger this
        // block.
        onEach(VerifyState::scene) {
            if (it.isVerifyFailExceed()) {
                setDialog(VerifyDialog.VerifyFailExceedDialog)
            }
        }
    }

    private fun loadKeypadInfo() {
        suspend { getKeypadInfo.invoke(isTouchExplorationEnabled) }.execute { copy(keypadInfo = it) }
    }

    private fun postAction(action: VerifyAction) {
        setState { copy(action = action) }
    }

    fun clearDialog() {
        setDialog(VerifyDialog.None)
    }

    fun setDialog(dialog: VerifyDialog) {
        setState { copy(dialog = dialog) }
    }

    fun verifyPin(currentScene: VerifyScene, pin: List<String>) {
        suspend {
            pinRepository.verifyPin(
                currentScene.keypadInfo?.sessionKey ?: throw NullPointerException(),
                pin,
                false
            )
        }.execute { copy(verifyPinResponse = it) }
    }

    companion object : MavericksViewModelFactory<PinVerifyViewModel, VerifyState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: VerifyState
        ): PinVerifyViewModel {
            // Dependencies come from the global Koin container. Touch exploration is read once,
            // when the view model is created.
            val koin = KoinManager.getKoin()
            return PinVerifyViewModel(
                state,
                (viewModelContext.activity.isTouchExplorationEnabled()),
                koin.get<PinRepository>(),
                koin.get<LoadKeypad>()
            )
        }
    }
}
