/*
 * Drives a multi-step pin change for a family: the old pin is checked first, then a new pin is
 * entered and confirmed, and only then is the change sent to PinRepository. All progress lives in
 * the immutable PrilaZaChangeState; verifyPin advances the scene chain from EnterPinScene to
 * SettingPinScene to SettingPinConfirmScene, and each scene keeps the one before it in pastScene.
 * Async results are stored in the state, and the listeners registered in init turn them into
 * actions and dialogs. Analytics events are logged as each pin is matched or rejected.
 */
package com.kakao.t.platformcore.presenter.pin.family.change

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.library.core.util.exception.GatewayException
import app.koin.KoinManager
import app.renvelix.PinRepository

class PrilaZaChangeViewModel(
    initialState: PrilaZaChangeState,
    private val pinRepository: PinRepository,
    private val analyticsAdapter: AnalyticsAdapter
) : MavericksViewModel<PrilaZaChangeState>(initialState) {
    /**
     * familyId and hashId are always read from this state as it was at construction, never from
     * the current state.
     */
    private val prilaZaState = initialState

    init {
        // A successful change becomes PinChangeAction.Success and a failed one becomes Fail
        // carrying the error, so the screen reacts through the action field.
        onAsync(PrilaZaChangeState::changePrilaZaResponse, onSuccess = {
            analyticsAdapter.logTiara(AnalyticsEvent.TiaraEvent(
                    "가족계정관리_가족잠금번호설정_한번더_결과",
                    mapOf("id" to "새잠금번호_일치")
                )
            )
            setAction(
                PinChangeAction.Success
            )
        }, onFail = {
            setAction(
                PinChangeAction.Fail(it)
            )
        })
        onAsync(PrilaZaChangeState::verifyPrilaZaResponse, onFail = {
            if (it is GatewayException && it.code == 7014) {
                setDialog(PinChangeDialog.PrilaZaLockedDialog)
            }
        })
        onEach(PrilaZaChangeState::scene) {
            // This runs on every scene change, so the dialog opens when the third mismatched
            // confirmation raises failCount from 2 to 3.
            if (it is PinChangeScene.SettingPinConfirmScene && it.failCount == 3) {
                analyticsAdapter.logTiara(AnalyticsEvent.TiaraEvent(
                        "가족계정관리_가족잠금번호설정_한번더_결과",
                        mapOf("id" to "새잠금번호_불일치_3회")
                    )
                )
                setDialog(PinChangeDialog.PrilaZaConfirmFailExceedDialog)
            }
        }
    }

    companion object : MavericksViewModelFactory<PrilaZaChangeViewModel, PrilaZaChangeState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: PrilaZaChangeState
        ): PrilaZaChangeViewModel {
            // Both constructor dependencies are resolved from Koin by type, in the order the
            // constructor lists them.
            val koin = KoinManager.getKoin()
            return PrilaZaChangeViewModel(state, koin.get(), koin.get())
        }
    }

    /**
     * Puts back the SettingPinScene kept as pastScene, with its pin cleared so the new pin is
     * typed again; any other past scene leaves the state unchanged.
     */
    fun backToSettingPinScene() {
        setState {
            val pastScene = this.scene.pastScene
            if (pastScene is PinChangeScene.SettingPinScene) {
                copy(scene = pastScene.copy(pin = listOf()))
            } else {
                this
            }
        }
    }

    fun setAction(action: PinChangeAction) {
        setState {
            copy(action = action)
        }
    }

    fun setDialog(dialog: PinChangeDialog) {
        setState {
            copy(
                dialog = dialog
            )
        }
    }

    /**
     * Pins arrive as lists of digits and are joined for the repository, so ["1","2","3","4"]
     * becomes "1234".
     */
    fun verifyPin(currentScene: PinChangeScene, pin: List<String>) {
        if (currentScene is PinChangeScene.SettingPinScene) {
            setState {
                // The typed pin is stored in the past scene so the confirm step can compare
                // against it and backToSettingPinScene can return to it.
                copy(scene = PinChangeScene.SettingPinConfirmScene(originPin = currentScene.originPin, pastScene = currentScene.copy(pin = pin)))
            }
        } else if (currentScene is PinChangeScene.SettingPinConfirmScene) {
            // If the confirm scene does not come from a SettingPinScene, the call returns without
            // changing anything.
            val pastScene = currentScene.pastScene as? PinChangeScene.SettingPinScene ?: return

            // The re-entered pin must match the pin entered in the previous scene
            if (pin.toList() == pastScene.pin.toList()) {
                suspend {
                    // Without a hashId the change is authorised by originPin, the old pin verified
                    // earlier; that value is forced non-null here.
                    if (prilaZaState.hashId == null) {
                        pinRepository.changePrilaZa(prilaZaState.familyId, currentScene.originPin!!, pin = pin.joinToString(separator = ""))
                    } else {
                        pinRepository.changePrilaZa(prilaZaState.familyId, hashId = prilaZaState.hashId, pin = pin.joinToString(separator = ""))
                    }
                }.execute { async ->
                    copy(changePrilaZaResponse = async, scene = currentScene)
                }
            } else {
                analyticsAdapter.logTiara(AnalyticsEvent.TiaraEvent(
                        "가족계정관리_가족잠금번호설정_한번더_결과",
                        mapOf("id" to "새잠금번호_불일치")
                    )
                )
                setState {
                    // Each mismatch adds one to failCount, which the scene listener in init
                    // watches for the limit of 3.
                    copy(scene = currentScene.copy(failCount = currentScene.failCount + 1))
                }
            }
        } else if (currentScene is PinChangeScene.EnterPinScene) {
            // On success the entered old pin becomes originPin of the next scene, so the change
            // request can send it later.
            suspend {
                pinRepository.verifyPrilaZa(prilaZaState.familyId, pin.joinToString(separator = ""))
            }.execute { async ->
                when (async) {
                    is Success -> {
                        analyticsAdapter.logTiara(AnalyticsEvent.TiaraEvent(
                                "가족계정관리_기존가족잠금번호입력_결과",
                                mapOf("id" to "잠금번호_일치")
                            )
                        )

                        copy(
                            verifyPrilaZaResponse = async,
                            scene = PinChangeScene.SettingPinScene(
                                originPin = pin.joinToString(separator = ""),
                                pastScene = currentScene
                            )
                        )
                    }

                    is Fail -> {
                        if (async.error is GatewayException) {
                            // failCount is checked before it is increased, so a value of 4 means
                            // this is the fifth wrong pin, and the lock event is logged instead of
                            // a plain mismatch.
                            if (currentScene.failCount == 4) {
                                analyticsAdapter.logTiara(AnalyticsEvent.TiaraEvent(
                                        "가족계정관리_기존가족잠금번호입력_결과",
                                        mapOf("id" to "5회_이상_불일치_잠금")
                                    )
                                )
                            } else {
                                analyticsAdapter.logTiara(AnalyticsEvent.TiaraEvent(
                                        "가족계정관리_기존가족잠금번호입력_결과",
                                        mapOf("id" to "잠금번호_불일치")
                                    )
                                )
                            }
                            // The server's error message is shown on the same scene, and failCount
                            // goes up by one.
                            copy(
                                verifyPrilaZaResponse = async,
                                scene = currentScene.copy(
                                    failCount = currentScene.failCount + 1,
                                    failMessage = async.error.message
                                )
                            )
                        } else {
                            analyticsAdapter.logTiara(AnalyticsEvent.TiaraEvent(
                                    "가족계정관리_기존가족잠금번호입력_결과",
                                    mapOf("id" to "그외_오류")
                                )
                            )
                            // Errors other than GatewayException only record the response, so the
                            // scene and failCount stay as they were.
                            copy(verifyPrilaZaResponse = async)
                        }
                    }

                    else -> {
                        // Loading and other non-final states only update the response, so the
                        // current scene stays in place while the request runs.
                        copy(verifyPrilaZaResponse = async)
                    }
                }
            }
        }
    }
}
