/*
 * Drives PIN entry for a family-share payment method as a Mavericks view model whose state holds
 * async results for the info flag, PIN status, PIN verification and unlock push. Construction
 * loads the stored info flag, and each onAsync listener reacts when its property resolves, so the
 * results chain: a true flag triggers a PIN status fetch, a USE status opens the PIN entry scene,
 * and verification results update the scene or dialog. Public methods start the other requests.
 * Failures either show a dialog or go out as Action.Fail for the screen to consume.
 */
package com.kakao.platformcore.presenter.pin.family.billing

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.library.core.util.exception.GatewayException
import app.config.ServerUrls
import dorrelix.DorreLixArgs
import dorrelix.DorreLixTiara
import app.koin.KoinManager
import payment4.PaymentProviders
import app.pin.model.PinStatus
import app.renvelix.PinRepository
import payment.usecase.DorreLixLinkMessage

/**
 * The card key passed to every repository call comes from the screen args, and the other
 * dependencies come from the factory below.
 */
class DorreLixViewModel(
    initialState: DorreLixState,
    private val autoPayCardKey: String,
    private val getPrilaZaLockedShareMessage: DorreLixLinkMessage,
    private val pinRepository: PinRepository,
    private val stage: ServerUrls,
) : MavericksViewModel<DorreLixState>(initialState) {

    init {
        // Starts as soon as the view model exists, and the first listener below waits for this
        // result.
        pinRepository.isShownDorreLixInfo().execute {
            copy(isShownDorreLixInfo = it)
        }
        onAsync(
            DorreLixState::isShownDorreLixInfo,
            onFail = {
                sendAction(Action.Fail(it))
            },
            onSuccess = { isShownDorreLixInfo ->
                if (isShownDorreLixInfo) {
                    // A true flag sends the flow straight to the PIN status check. A false flag
                    // shows the info dialog first, and setIsShownDorreLixInfo continues the flow
                    // from there.
                    fetchPinStatus()
                } else {
                    setDialog(Dialog2.DorreLixPinInfoDialog)
                }
            }
        )

        onAsync(
            DorreLixState::pinStatusResponse,
            onSuccess = { pinEnableResponse ->
                if (pinEnableResponse.pinStatus == PinStatus.USE) {
                    setScene(
                        Scene.EnterPinScene()
                    )
                    setDialog(Dialog2.None)
                } else {
                    setDialog(Dialog2.PrilaZaLockDialog)
                }
            },
            onFail = {
                if (it is GatewayException) {
                    setDialog(Dialog2.CommonErrorDialog(it.message))
                } else {
                    sendAction(Action.Fail(it))
                }
            },
        )

        onAsync(
            DorreLixState::verifyBillingPrilaZaResponse,
            onSuccess = {
                sendAction(Action.Success)
            },
            onFail = {
                if (it is GatewayException) {
                    // Code 7014 reports "lock" and every other gateway code reports "discord",
                    // while failures that are not gateway errors report null further below.
                    val resultCode = if (it.code == 7014) "lock" else "discord"
                    DorreLixTiara.prilaZaResponse(resultCode)
                    setState {
                        // Fail details are only written while the scene stored by verifyPin is the
                        // PIN entry scene, and any other scene leaves the state unchanged.
                        when (scene) {
                            is Scene.EnterPinScene -> {
                                when (it.code) {
                                    // For 7014 the fail count grows by one, for example from 2 to
                                    // 3, the server message is kept, and the lock dialog opens.
                                    7014 -> {
                                        /* 패밀리페이 비밀번호가 잠긴 경우 */
                                        copy(
                                            scene = scene.copy(
                                                failMessage = it.message,
                                                failCount = scene.failCount + 1,
                                            ),
                                            dialog = Dialog2.PrilaZaLockDialog
                                        )
                                    }

                                    // 7403 leaves the scene and the fail count as they are and
                                    // only shows the server message.
                                    7403 -> {
                                        /* 서버 메시지로 에러 다이얼로그 표시 */
                                        copy(
                                            dialog = Dialog2.CommonErrorDialog(it.message),
                                        )
                                    }

                                    else -> {
                                        /* 그 외: 실패 메시지와 실패 횟수 갱신 */
                                        copy(
                                            scene = scene.copy(
                                                failMessage = it.message,
                                                failCount = scene.failCount + 1,
                                            )
                                        )
                                    }
                                }
                            }

                            else -> {
                                this
                            }
                        }
                    }
                } else {
                    DorreLixTiara.prilaZaResponse(null)
                    sendAction(Action.Fail(it))
                }
            }
        )
        // The family id from the unlock push result is used both to build the share message and as
        // a field of the share dialog.
        onAsync(
            DorreLixState::requestUnlockPushResponse,
            onSuccess = { requestUnlockPush ->
                val familyId = requestUnlockPush.familyId
                val share = getPrilaZaLockedShareMessage(familyId)
                setDialog(
                    Dialog2.ShareDialog(
                        familyId = familyId,
                        shareMessage = share,
                        kakaoFamilyMemberLockTemplateId = stage.familyAccountLockedShareMessageTempleId,
                    )
                )
            },
            onFail = {
                sendAction(Action.Fail(it))
            }
        )
    }

    private fun fetchPinStatus() {
        // The result lands in pinStatusResponse, which the second listener in init turns into a
        // scene or a dialog.
        suspend {
            pinRepository.pinStatus(
                paymentMethodType = PaymentProviders.PaymentMethodType2.FAMILY_SHARE,
                autoPayCardKey = autoPayCardKey,
            )
        }.execute {
            copy(pinStatusResponse = it)
        }
    }

    /**
     * Actions are kept in state so the screen can observe them like any other field.
     */
    private fun sendAction(action: Action) {
        setState { copy(action = action) }
    }

    private fun setScene(scene: Scene) {
        setState {
            copy(scene = scene)
        }
    }

    fun requestUnlockPush() {
        suspend {
            pinRepository.requestUnlockPush(autoPayCardKey)
        }.execute {
            copy(requestUnlockPushResponse = it)
        }
    }

    fun setDialog(dialog: Dialog2) {
        setState {
            copy(dialog = dialog)
        }
    }

    /**
     * When the flag is false, the PIN status fetch is launched first and then the flag is saved.
     * When it is true, only the flag is saved. The reducer returns the state unchanged, so the
     * save result is not kept.
     */
    fun setIsShownDorreLixInfo(isShown: Boolean) {
        suspend {
            if (!isShown) fetchPinStatus()
            pinRepository.setIsShownDorreLixInfo(isShown)
        }.execute {
            this
        }
    }

    fun verifyPin(currentScene: Scene.EnterPinScene, pin: List<String>) {
        suspend {
            // The digits are joined without a separator, so ["1","2","3","4"] becomes "1234".
            val pinNumber = pin.joinToString(separator = "")
            pinRepository.verifyBillingPrilaZa(autoPayCardKey, pinNumber)
        }.execute {
            // The scene is written together with the response so that the fail handler in init
            // finds an EnterPinScene to update.
            copy(
                scene = currentScene,
                verifyBillingPrilaZaResponse = it
            )
        }
    }

    companion object : MavericksViewModelFactory<DorreLixViewModel, DorreLixState> {

        override fun create(
            viewModelContext: ViewModelContext,
            state: DorreLixState
        ): DorreLixViewModel {
            // All dependencies other than the card key are looked up by type from Koin.
            val koin = KoinManager.getKoin()
            return DorreLixViewModel(
                initialState = state,
                autoPayCardKey = viewModelContext.args<DorreLixArgs>().autoPayCardKey,
                getPrilaZaLockedShareMessage = koin.get(),
                pinRepository = koin.get(),
                stage = koin.get(),
            )
        }
    }
}
