/*
 * Decides which screen to open when a call is synced, and signals the choice through one-shot
 * LiveData events. For the Home page it lists the user's calls and counts the active on-demand
 * ones. Otherwise it loads the given call by id. Any load failure other than cancellation falls
 * back to wheel home or finishes the activity.
 */
package app.wheel.call

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.call.repository3.CallRepository
import app.constants.AppConstants
import app.liveevent.OneShotLiveData
import app.ui.ToastUtil
import app.usecase2.GetLastCallFromRootUseCase
import app.via.DriverDeepLinkHandler
import com.kakao.t.library.call.repository.model.Call
import com.kakao.wheel.domain.model.api.WheelCall
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import wheel.call.cache.CallPrefs

class CallSyncViewModel(
    private val getCallUseCase: GetLastCallFromRootUseCase,
    private val callRepository: CallRepository
) : BaseViewModel() {

    /**
     * Each one-shot field is observed by the screen, which performs the navigation.
     */
    val goToPageWithCallStatus: MutableLiveData<Pair<WheelCall, CallStatusPage?>> = OneShotLiveData()
    val finishActivity: MutableLiveData<Unit> = OneShotLiveData()
    val goToHomeNotification: MutableLiveData<Unit> = OneShotLiveData()
    val goToWheelHome: MutableLiveData<DriverDeepLinkHandler.DeepLinkData?> = OneShotLiveData()

    /**
     * A deep link that carries any origin or destination coordinate or id overrides resuming an
     * active call.
     */
    private fun handleDeepLink(deepLinkData: DriverDeepLinkHandler.DeepLinkData?) {

        val isDeepLinkRoute: Boolean = deepLinkData?.let {
            it.originCoord != null || it.destCoord != null || it.originId != null || it.destId != null
        } ?: false

        viewModelScope.launch {
            // Cancellation is rethrown; any other error becomes a failed result
            val calls: Result<List<Call>> = try {
                Result.success(callRepository.get())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            calls
                .onSuccess {
                    // Only active on-demand calls for this service's product code count as
                    // resumable.
                    val callOndemand = it.filter { call ->
                        call.is_active
                                && call.product_code == AppConstants.SERVICE_ID
                                && call.type == "ondemand"
                    }
                    // Two or more such calls, with no deep-link route, send the user to a
                    // notification instead of picking one; for example, three active calls lead
                    // here.
                    if (callOndemand.count() > 1 && !isDeepLinkRoute) {
                        goToHomeNotification.setValue(Unit)
                    } else if (callOndemand.isNotEmpty() && !isDeepLinkRoute) {
                        // Exactly one resumable call is loaded by id, its id is stored as the
                        // active call, and the Home page opens for it.
                        viewModelScope.launch {
                            val result: Result<WheelCall> = try {
                                Result.success(getCallUseCase(callOndemand.first().id))
                            } catch (e: CancellationException) {
                                throw e
                            } catch (e: Throwable) {
                                Result.failure(e)
                            }
                            result
                                .onSuccess { call ->
                                    CallPrefs.putActiveCallId(call.id)
                                    goToPageWithCallStatus.postValue(Pair(call, CallStatusPage.Home))
                                }.onFailure {
                                    // A failure here only shows a toast, and no navigation event
                                    // follows.
                                    ToastUtil.toastThrowableDefaultMessage(it, false)
                                }
                        }
                    } else {
                        // Reached when there is no resumable call or the deep link carries a
                        // route; the deep link data, possibly null, goes to wheel home.
                        goToWheelHome.postValue(deepLinkData)
                    }
                }.onFailure {
                    // If listing calls fails, the user still lands on wheel home with the deep
                    // link.
                    goToWheelHome.postValue(deepLinkData)
                }
        }
    }

    /**
     * A Home target ignores callId and resumes from the call list or the deep link. Any other
     * target, including null, needs a call id.
     */
    fun syncCall(callId: String?, deepLinkData: DriverDeepLinkHandler.DeepLinkData?, callStatusPage: CallStatusPage?) {
        if (callStatusPage == CallStatusPage.Home) {
            handleDeepLink(deepLinkData)
        } else {
            if (callId == null) {
                // Without an id there is nothing to load, so the activity closes.
                finishActivity.setValue(Unit)
            } else {
                viewModelScope.launch {
                    val result: Result<WheelCall> = try {
                        Result.success(getCallUseCase(callId))
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                    result.onSuccess {
                        // The requested page is passed along unchanged and may be null.
                        goToPageWithCallStatus.setValue(Pair(it, callStatusPage))
                    }.onFailure {
                        finishActivity.setValue(Unit)
                    }
                }
            }
        }
    }
}
