/*
 * Runs a two-step PIN setup. In the first step, the first entry is checked for format. In the
 * second, that entry and a confirmation entry are sent together to create the PIN. Every change of
 * scene goes through setScene, which records the previous scene for the confirmation step and
 * starts keypad loading (plus a PIN status load for the first scene). Async results land in
 * PinSettingState, and the observers in init react to them: they advance the scene, count
 * failures, raise dialogs or post an action. verifyPin needs the current scene's keypadInfo to be
 * loaded, because it reads the session key from it.
 */
package com.kakao.t.platformcore.presenter.pin.setting

import app.ui.util.isTouchExplorationEnabled
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.library.core.util.exception.GatewayException
import app.koin.KoinManager
import app.pin.PinSettingArgs
import payment4.PaymentProviders.PaymentMethodType2
import app.renvelix.PinRepository
import payment.usecase.LoadKeypad

/**
 * hashId is used only as the identityKey of createPin. isTouchExplorationEnabled is fixed when the
 * view model is built and passed to every keypad load.
 */
class PinSettingViewModel(
    initialState: PinSettingState,
    private val hashId: String? = null,
    private val isTouchExplorationEnabled: Boolean,
    private val analyticsAdapter: AnalyticsAdapter,
    private val getKeypadInfo: LoadKeypad,
    private val pinRepository: PinRepository
) : MavericksViewModel<PinSettingState>(initialState) {

    /**
     * Starting on the first entry scene kicks off both loads straight away. The subscriptions
     * below then follow every later change of the state property each one names.
     */
    init {
        // 1. 비밀번호 설정 > 비밀번호 설정 scene 최초 설정
        setScene(SettingScene.SettingPinScene())

        // 2. 비밀번호 설정 > 비밀번호 설정 scene 비밀번호 전송
        onAsync(PinSettingState::verifyPinFormatResponse, onFail = {
            if (it is GatewayException) {
                // 6203 and the fallback branch update the scene the same way and differ only in
                // the logged id. 6205 opens an expiry dialog without counting a failure.
                when (it.code) {
                    6203 -> {
                        analyticsAdapter.logTiara(
                            AnalyticsEvent.Action("결제_비밀번호설정_비밀번호입력_오류", mapOf("id" to "unable"))
                        )
                        withState { state ->
                            val scene = state.scene
                            // The failure is applied only while the state still holds a first
                            // entry scene. Example: failCount 0 becomes 1, and the server message
                            // is shown.
                            if (scene is SettingScene.SettingPinScene) {
                                setScene(scene.copy(failCount = scene.failCount + 1, failMessage = it.message))
                            }
                        }
                    }
                    6205 -> {
                        analyticsAdapter.logTiara(
                            AnalyticsEvent.Action("결제_비밀번호설정_비밀번호입력_오류", mapOf("id" to "expire"))
                        )
                        setDialog(PinSettingDialog.ExpireValidTimeDialog(message = it.message))
                    }
                    else -> {
                        analyticsAdapter.logTiara(
                            AnalyticsEvent.Action("결제_비밀번호설정_비밀번호입력_오류", mapOf("id" to "etc"))
                        )
                        withState { state ->
                            val scene = state.scene
                            if (scene is SettingScene.SettingPinScene) {
                                setScene(scene.copy(failCount = scene.failCount + 1, failMessage = it.message))
                            }
                        }
                    }
                }
            } else {
                // Errors that are not gateway errors are not counted as failed attempts. They are
                // handed to the screen as a Fail action.
                postAction(PinSettingAction.Fail(throwable = it))
            }
        }, onSuccess = {
            setScene(SettingScene.SettingPinConfirmScene())
        })

        // 3. 비밀번호 설정 > 비밀번호 확인 scene 비밀번호 일치 확인 API
        onAsync(PinSettingState::createPinResponse, onFail = {
            if (it is GatewayException) {
                // The confirmation step follows the same pattern, with 6204 meaning the two
                // entries did not match.
                when (it.code) {
                    6204 -> {
                        analyticsAdapter.logTiara(
                            AnalyticsEvent.Action("결제_비밀번호설정확인_비밀번호확인_오류", mapOf("id" to "unmatch"))
                        )
                        withState { state ->
                            val scene = state.scene
                            if (scene is SettingScene.SettingPinConfirmScene) {
                                setScene(scene.copy(failCount = scene.failCount + 1, failMessage = it.message))
                            }
                        }
                    }
                    6205 -> {
                        analyticsAdapter.logTiara(
                            AnalyticsEvent.Action("결제_비밀번호설정확인_비밀번호확인_오류", mapOf("id" to "expire"))
                        )
                        setDialog(PinSettingDialog.ExpireValidTimeDialog(message = it.message))
                    }
                    else -> {
                        analyticsAdapter.logTiara(
                            AnalyticsEvent.Action("결제_비밀번호설정확인_비밀번호확인_오류", mapOf("id" to "etc"))
                        )
                        withState { state ->
                            val scene = state.scene
                            if (scene is SettingScene.SettingPinConfirmScene) {
                                setScene(scene.copy(failCount = scene.failCount + 1, failMessage = it.message))
                            }
                        }
                    }
                }
            } else {
                postAction(PinSettingAction.Fail(throwable = it))
            }
        }, onSuccess = {
            postAction(PinSettingAction.Success)
        })

        // Each new keypad replaces the one stored in the current scene. On the first entry scene
        // the stored pin is also reset to empty. The confirmation scene keeps its other fields,
        // and any other scene type is left unchanged.
        onAsync(PinSettingState::keypadInfo, onSuccess = { keypadInfo ->
            setState {
                when (val scene = scene) {
                    is SettingScene.SettingPinScene -> copy(
                        scene = scene.copy(
                            keypadInfo = keypadInfo,
                            pin = emptyList()
                        )
                    )
                    is SettingScene.SettingPinConfirmScene -> copy(scene = scene.copy(keypadInfo = keypadInfo))
                    else -> this
                }
            }
        })

        // A PIN status result is applied only if the first entry scene is still showing.
        onAsync(PinSettingState::pinStatusResponse, onFail = {
            postAction(PinSettingAction.Fail(it))
        }, onSuccess = { pinStatus ->
            withState { state ->
                if (state.scene is SettingScene.SettingPinScene) {
                    setState {
                        // The scene type is checked again inside setState, because the state can
                        // change between the withState read and this reducer.
                        copy(scene = (scene as? SettingScene.SettingPinScene)?.copy(pinStatus = pinStatus.pinStatus) ?: scene)
                    }
                }
            }
        })

        // This runs on every scene emission. The dialog is set only when failCount is exactly 3,
        // so a count of 2 or 4 shows nothing.
        onEach(PinSettingState::scene) { scene ->
            if (scene is SettingScene.SettingPinConfirmScene && scene.failCount == 3) {
                setDialog(PinSettingDialog.ConfirmFailExceedDialog)
            }
        }
    }

    /**
     * The reducer stores Loading, then Success or Fail, in pinStatusResponse. The observer in init
     * picks it up from there.
     */
    private fun fetchPinStatus() {
        suspend {
            pinRepository.pinStatus(
                PaymentMethodType2.CARD
            )
        }.execute(reducer = { copy(pinStatusResponse = it) })
    }

    /**
     * The result goes to keypadInfo, whose success handler in init copies it into whichever scene
     * is current.
     */
    private fun fetchKeypadInfo() {
        suspend { getKeypadInfo(isTouchExplorationEnabled) }.execute(reducer = { copy(keypadInfo = it) })
    }

    /**
     * The action is kept as a state field, so the screen receives it through ordinary state
     * observation.
     */
    private fun postAction(action: PinSettingAction) = setState { copy(action = action) }

    fun setDialog(dialog: PinSettingDialog) {
        setState { copy(dialog = dialog) }
    }

    /**
     * A confirmation scene keeps an explicitly passed pastScene, or otherwise captures the scene
     * being replaced. Example: moving from a first entry scene holding a pin stores that whole
     * scene, so its pin and session key survive for createPin.
     */
    fun setScene(newScene: SettingScene) {
        setState {
            when (newScene) {
                is SettingScene.SettingPinConfirmScene -> copy(
                    scene = newScene.copy(pastScene = newScene.pastScene ?: this.scene)
                )
                else -> copy(scene = newScene)
            }
        }

        // Scene types other than these two start no fetch.
        if (newScene is SettingScene.SettingPinScene) {
            fetchPinStatus()
            fetchKeypadInfo()
        } else (newScene as? SettingScene.SettingPinConfirmScene)?.let {
            fetchKeypadInfo()
        }
    }

    fun verifyPin(
        currentScene: SettingScene,
        pin: List<String>
    ) {
        // The reducer writes the entered pin into the scene on every emission, Loading included,
        // so it is already present when success moves on to confirmation. A missing session key
        // throws inside the suspend block. execute then turns it into a Fail result, which reaches
        // the non-gateway branch.
        if (currentScene is SettingScene.SettingPinScene) {
            suspend {
                pinRepository.verifyPinFormat(
                    sessionKey = currentScene.keypadInfo?.sessionKey ?: throw NullPointerException(),
                    keys = pin
                )
            }.execute(reducer = {
                copy(scene = currentScene.copy(pin = pin), verifyPinFormatResponse = it)
            })
        } else if (currentScene is SettingScene.SettingPinConfirmScene) {
            // Without a first entry scene as pastScene, verifyPin returns and makes no request.
            val pastScene = currentScene.pastScene as? SettingScene.SettingPinScene ?: return
            // These lookups run before execute, so a missing key throws straight out of verifyPin
            // instead of becoming a Fail state.
            val cardSessionKey = pastScene.keypadInfo?.sessionKey ?: throw NullPointerException()
            val pastPin = pastScene.pin
            val checkCardSessionKey = currentScene.keypadInfo?.sessionKey ?: throw NullPointerException()
            // The first entry's session key and keys go out alongside the confirmation's own
            // session key and keys.
            suspend {
                pinRepository.createPin(
                    sessionKey = cardSessionKey,
                    keys = pastPin,
                    confirmSessionKey = checkCardSessionKey,
                    confirmKeys = pin,
                    identityKey = hashId
                )
            }.execute(reducer = {
                copy(scene = currentScene, createPinResponse = it)
            })
        }
    }

    /**
     * hashId comes from the screen args and the accessibility flag from the activity. The
     * remaining three dependencies are resolved from Koin by type, in constructor order.
     */
    companion object : MavericksViewModelFactory<PinSettingViewModel, PinSettingState> {
        override fun create(viewModelContext: ViewModelContext, state: PinSettingState): PinSettingViewModel {
            val koin = KoinManager.getKoin()
            return PinSettingViewModel(
                state,
                viewModelContext.args<PinSettingArgs>().hashId,
                viewModelContext.activity.isTouchExplorationEnabled(),
                koin.get(),
                koin.get(),
                koin.get()
            )
        }
    }
}
