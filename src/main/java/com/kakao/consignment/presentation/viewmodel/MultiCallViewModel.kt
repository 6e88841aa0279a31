/*
 * Decides where the user goes when starting a call. It loads the multi-call info, then asks for
 * the maximum count through a callback. If the total call count has reached that maximum, it
 * raises the warning event. Otherwise it loads the business profile and raises either the
 * add-call-dialog event or the go-to-main event. The three events are exposed through getters.
 */
package com.kakao.consignment.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.biz.convert.BizService
import app.biz2.ZenriRa
import app.api6.ListLoader
import com.kakao.consignment.domain.model.api.getAllCallCount
import com.kakao.consignment.domain.model.wrapper.executeApiResult
import app.norlario.ErrorHandlingObserver
import kotlinx.coroutines.launch
import app.consign.navigation.SingleEventLiveData
import app.call.usecase.GetMultiCallInfoUseCase
import java.util.concurrent.CancellationException

class MultiCallViewModel(
    private val getMultiCallInfoUseCase: GetMultiCallInfoUseCase,
    private val bizRepository: BizService,
    private val activeCallApi: ListLoader,
) : BaseViewModel() {

    private val maxActiveCallWarnEvent: MutableLiveData<Unit> = SingleEventLiveData<Unit>()
    private val addCallDialogEvent: MutableLiveData<Unit> = SingleEventLiveData<Unit>()
    private val goToMainEvent: MutableLiveData<Unit> = SingleEventLiveData<Unit>()
    fun checkMultiCallEnableAndStartMain(type: CallMode? = null) {
        launch {
            executeApiResult({ getMultiCallInfoUseCase() }) {
                onSuccess {
                    activeCallApi.getMaxCount { maxCount ->
                        if (it.getAllCallCount() >= maxCount) {
                            maxActiveCallWarnEvent.value = Unit
                        } else {
                            // Launched in viewModelScope, so the suspending getProfile call is
                            // cancelled together with the ViewModel.
                            viewModelScope.launch {
                                // 프로필 연결 상태와 그룹 유무로 화면 분기
                                try {
                                    val profile = bizRepository.getProfile()
                                    if (profile.status == ZenriRa.ProfileStatus.CONNECTED && profile.groups.isNotEmpty()) {
                                        addCallDialogEvent.value = Unit
                                    } else {
                                        goToMainEvent.value = Unit
                                    }
                                } catch (e: CancellationException) {
                                    throw e
                                } catch (e: Throwable) {
                                    ErrorHandlingObserver.showDefaultErrorToast(e)
                                }
                            }
                        }
                    }
                }
                // If the multi-call info request fails, the user goes straight to main and the
                // count and profile checks are skipped.
                onFailure {
                    goToMainEvent.value = Unit
                }
            }
        }
    }

    /**
     * The getter returns the backing MutableLiveData itself, so observers can also set its value.
     */
    val goToMain: MutableLiveData<Unit>
        get() = goToMainEvent

    val showAddCallDialog: MutableLiveData<Unit>
        get() = addCallDialogEvent

    val showMaxActiveCallWarnEvent: MutableLiveData<Unit>
        get() = maxActiveCallWarnEvent

    enum class CallMode { Dispatching, PostDispatch, ForcedRiding, Riding }
}
