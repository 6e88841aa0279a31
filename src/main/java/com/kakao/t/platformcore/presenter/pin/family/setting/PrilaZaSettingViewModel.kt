/*
 * Runs a two-step PIN setup held in Mavericks state. The first entry moves to a confirm scene that
 * keeps that entry in its pastScene, and the second entry is compared against it. A match is
 * logged and published as a Success action. A mismatch is logged and raises failCount, and a
 * subscription set up in init opens the exceed dialog when the count reaches three.
 */
package com.kakao.t.platformcore.presenter.pin.family.setting

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import app.koin.KoinManager
import com.kakao.t.platformcore.presenter.pin.family.setting.PinSettingScene.SettingPinConfirmScene
import com.kakao.t.platformcore.presenter.pin.family.setting.PinSettingScene.SettingPinScene

class PrilaZaSettingViewModel(
    initialState: PrilaZaSettingState,
    private val analyticsAdapter: AnalyticsAdapter
) : MavericksViewModel<PrilaZaSettingState>(initialState) {

    init {
        // The third wrong confirmation locks the setting and shows the dialog
        onEach(PrilaZaSettingState::scene) { scene ->
            (scene as? SettingPinConfirmScene)?.let {
                if (it.failCount == 3) {
                    setDialog(PrilaZaDialog.PrilaZaConfirmFailExceedDialog)
                }
            }
        }
    }

    /**
     * Results reach observers only through the state's action field.
     */
    private fun dispatchAction(action: PinConfirmResult) = setState { copy(action = action) }

    fun backToSettingPinScene() {
        // Drops the confirm scene and its failCount and restores the stored setting scene with an
        // empty PIN; without a stored setting scene the state stays unchanged.
        setState {
            (scene.pastScene as? SettingPinScene)?.let { pastScene ->
                copy(scene = pastScene.copy(pin = emptyList()))
            } ?: this
        }
    }

    fun setDialog(dialog: PrilaZaDialog) = setState { copy(dialog = dialog) }

    /**
     * The branch taken and the failCount used come from this argument rather than from state, so
     * callers pass the scene currently shown.
     */
    fun verifyPin(
        currentScene: PinSettingScene,
        pin: List<String>
    ) {
        when (currentScene) {
            is SettingPinScene -> {
                setState {
                    // A new confirm scene starts at failCount 0 and keeps the first entry inside
                    // pastScene.
                    copy(
                        scene = SettingPinConfirmScene(
                            pastScene = currentScene.copy(pin = pin)
                        )
                    )
                }
            }

            is SettingPinConfirmScene -> {
                // Without a stored setting scene there is nothing to compare against, so the call
                // returns with no state change.
                val currentPastScene = currentScene.pastScene as? SettingPinScene ?: return
                val pinPast = currentPastScene.pin
                if (pin.toList() == pinPast.toList()) {  // 핀번호 일치
                    analyticsAdapter.logTiara(
                        AnalyticsEvent.NewTiaraEvent("가족잠금번호설정_재입력_결과", customProps = mapOf("id" to "잠금번호설정_성공"))
                    )
                    // The digits are concatenated, e.g. ["1","2","3","4"] becomes "1234".
                    dispatchAction(PinConfirmResult.Success(pin.joinToString(separator = "")))
                } else {
                    when (currentScene.failCount) {
                        // A failCount of 2 means this mismatch is the third one, so it is logged
                        // as the lock event.
                        2 -> {
                            analyticsAdapter.logTiara(
                                AnalyticsEvent.NewTiaraEvent("가족잠금번호설정_재입력_결과", customProps = mapOf("id" to "잠금번호_3회불일치_잠김"))
                            )
                        }
                        else -> {
                            analyticsAdapter.logTiara(
                                AnalyticsEvent.NewTiaraEvent("가족잠금번호설정_재입력_결과", customProps = mapOf("id" to "잠금번호_불일치"))
                            )
                        }
                    }
                    // Raising the count changes scene, which fires the init subscription again;
                    // e.g. 2 becomes 3 and the dialog opens.
                    setState {
                        copy(
                            scene = currentScene.copy(
                                failCount = currentScene.failCount + 1
                            )
                        )
                    }
                }
            }
        }
    }

    companion object : MavericksViewModelFactory<PrilaZaSettingViewModel, PrilaZaSettingState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: PrilaZaSettingState
        ): PrilaZaSettingViewModel {
            // The analytics adapter is resolved from Koin's root scope with no qualifier and no
            // parameters.
            val koin = KoinManager.getKoin()
            return PrilaZaSettingViewModel(
                state,
                koin.scopeRegistry.rootScope.get(AnalyticsAdapter::class, null, null)
            )
        }
    }
}
