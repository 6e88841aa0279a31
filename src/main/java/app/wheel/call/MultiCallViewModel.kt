/*
 * Decides where an add-call request leads. It first logs an analytics event for some entry points,
 * then loads the multi-call info and compares its total call count with a maximum from the
 * active-call API. The result fires at most one of three view events: a max-count warning, an
 * add-call dialog, or going to main. Failures in the count lookup fall back to main, while
 * failures in the profile lookup only show an error toast.
 */
package app.wheel.call

import app.feedback.addNewTiaraEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.biz.convert.BizService
import com.kakao.wheel.domain.model.api.getAllCallCount
import com.kakao.wheel.vertical.plugin.WheelPlugin
import app.norlario.ErrorHandlingObserver
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import app.liveevent.OneShotLiveData
import app.biz2.ZenriRa
import analytics2.AnalyticsEvent
import app.usecase2.GetMultiCallInfoUseCase

internal class MultiCallViewModel(
    private val getMultiCallInfoUseCase: GetMultiCallInfoUseCase,
    private val bizRepository: BizService,
) : BaseViewModel() {

    enum class EntryPoint {
        PostDispatch,
        ForcedRiding,
        Reservation,
        Riding
    }

    val showMaxActiveCallWarnEvent: MutableLiveData<Unit> = OneShotLiveData()
    val showAddCallDialog: MutableLiveData<Unit> = OneShotLiveData()

    val goToMain: MutableLiveData<Unit> = OneShotLiveData()

    /**
     * With type left null, or set to PostDispatch or ForcedRiding, no analytics event is logged.
     */
    fun checkMultiCallEnableAndStartMain(type: EntryPoint? = null) {
        when (type) {
            EntryPoint.Riding -> {
                addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "대리_운행중_추가호출"))
            }
            EntryPoint.Reservation -> {
                addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "대리_예약상세_대리추가로이용하기"))
            }
            else -> {
                // do nothing, 나머지는 아직 아무 작업이 없네요
            }
        }

        viewModelScope.launch {
            try {
                val multiCallInfo = getMultiCallInfoUseCase.invoke()
                // getMaxCount answers through a callback, so the profile lookup runs in its own
                // launch, and the outer try does not catch its errors.
                WheelPlugin.pluginContext.activeCallApi.getMaxCount { max ->
                    if (multiCallInfo.getAllCallCount() >= max) {
                        showMaxActiveCallWarnEvent.value = Unit
                    } else {
                        viewModelScope.launch {
                            try {
                                val profile = bizRepository.getProfile()
                                // Only a connected profile with at least one group gets the
                                // dialog; any other profile goes straight to main.
                                if (profile.status == ZenriRa.ProfileStatus.CONNECTED && profile.groups.isNotEmpty()) {
                                    showAddCallDialog.value = Unit
                                } else {
                                    goToMain.value = Unit
                                }
                            } catch (e: CancellationException) {
                                // Rethrowing cancellation keeps the catch-all below from
                                // swallowing viewModelScope cancellation.
                                throw e
                            } catch (t: Throwable) {
                                ErrorHandlingObserver.showDefaultErrorToast(t)
                            }
                        }
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                timber.log.Timber.w(t)
                // A failed count lookup is logged and falls back to main instead of leaving the
                // user stuck.
                goToMain.value = Unit
            }
        }
    }
}
