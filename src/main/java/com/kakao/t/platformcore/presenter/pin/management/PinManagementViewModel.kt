/*
 * Holds the PIN management screen state and runs the card PIN status, update and delete calls
 * through a repository. Each call stores its Async result in state; listeners set up at creation
 * react to these results. A successful status result is copied into the current scene, a failed
 * one becomes a failure action, and a successful setting update triggers a fresh status query. The
 * factory builds the view model with a repository taken from Koin.
 */
package com.kakao.t.platformcore.presenter.pin.management

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import app.koin.KoinManager
import app.pin.model.PinStatusResponse
import payment4.PaymentProviders
import app.renvelix.PinRepository

class PinManagementViewModel(
    initialState: PinManagementState,
    private val pinRepository: PinRepository,
) : MavericksViewModel<PinManagementState>(initialState) {

    init {
        // On success, a check scene receives the whole response and a management scene only its
        // easyPay part; a failure becomes PinAction.Fail.
        this.onAsync(
            PinManagementState::pinStatusResponse,
            onFail = {
                setAction(PinAction.Fail(it))
            },
            onSuccess = { pinSetting: PinStatusResponse ->
                this.setState {
                    when (val currentScene = scene) {
                        is PinScene.CheckPinStatusScene -> {
                            this.copy(scene = currentScene.copy(pinSetting))
                        }
                        is PinScene.ManagementScene -> {
                            this.copy(scene = currentScene.copy(pinSetting.easyPay))
                        }
                    }
                }
            }
        )
        // A successful update refetches the status, so the scene is refreshed through the listener
        // above.
        this.onAsync(
            PinManagementState::updatePinSettingResponse,
            onSuccess = { fetchPinStatus() }
        )
    }

    /**
     * 간편결제 비밀번호 삭제
     */
    fun deletePin() {
        // Both calls share one suspend block, so a failing delete skips the query and its failure
        // reaches pinStatusResponse and then the Fail action.
        suspend {
            pinRepository.deletePin()
            pinRepository.pinStatus(
                PaymentProviders.PaymentMethodType2.CARD,
                null,
            )
        }.execute { pinSetting ->
            copy(
                pinStatusResponse = pinSetting,
            )
        }
    }

    /**
     * 카드 결제수단의 간편결제 비밀번호 상태를 조회합니다.
     * @param scene null 이 아니면 조회 결과와 함께 설정할 scene
     */
    fun fetchPinStatus(scene: PinScene.CheckPinStatusScene? = null) {
        suspend {
            pinRepository.pinStatus(
                PaymentProviders.PaymentMethodType2.CARD,
                null,
            )
        }.execute { pinSetting ->
            if (scene == null) {
                copy(
                    pinStatusResponse = pinSetting,
                )
            } else {
                // execute runs this reducer with Loading, then Success or Fail, so the given scene
                // is set before the success listener fills it.
                copy(
                    scene = scene,
                    pinStatusResponse = pinSetting,
                )
            }
        }
    }

    /**
     * 간편결제 비밀번호 사용 설정 또는 변경 (관리 scene 에서만 동작)
     * @param enabled true: using, false: unused
     */
    fun updatePinSetting(enabled: Boolean) =
        this.withState { state ->
            if (state.scene is PinScene.ManagementScene) {
                // Outside a management scene nothing is sent.
                suspend {
                    pinRepository.updatePinSetting(enabled)
                }.execute { response ->
                    copy(
                        updatePinSettingResponse = response,
                    )
                }
            }
        }

    /**
     *  동작(Action)을 설정
     */
    fun setAction(action: PinAction) =
        this.setState {
            copy(action = action)
        }

    /**
     * 다이얼로그를 설정합니다.
     */
    fun setDialog(dialog: PinDialog) =
        this.setState {
            copy(dialog = dialog)
        }

    /**
     * scene 을 설정합니다.
     */
    fun setScene(newScene: PinScene) =
        this.setState {
            copy(scene = newScene)
        }

    companion object : MavericksViewModelFactory<PinManagementViewModel, PinManagementState> {
        override fun create(viewModelContext: ViewModelContext, state: PinManagementState): PinManagementViewModel {
            // PinRepository must be registered in Koin's root scope before creation.
            val pinsettingRepository = KoinManager.koin.scopeRegistry.rootScope.get<PinRepository>()
            return PinManagementViewModel(initialState = state,
                pinRepository = pinsettingRepository)
        }
    }
}
