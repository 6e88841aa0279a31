/*
 * Turns a call's status into the screen to show. navigate maps each status either to an activity
 * intent or to a home action, and starts any intent in a new task that clears activities above an
 * existing instance. Several branches clear the active call, both through the ListLoader and in
 * ConsignPrefs, before going home. navigate(callId) fetches the call on the injected scope,
 * records it as active, then dispatches by status. goToPageWithCallStatus decides whether an
 * incoming call update concerns the call currently shown.
 */
package app.consign.navigation

import android.content.Context
import android.content.Intent
import app.api6.AppNavigator
import app.api6.ListLoader
import app.call.usecase.GetLastCallFromRoot
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.api.ConsignCall.Status.*
import com.kakao.consignment.domain.model.api.isBizCall
import com.kakao.consignment.domain.model.wrapper.executeApiResult
import com.kakao.consignment.presentation.view.activity.CanceledByAdminActivity
import com.kakao.consignment.presentation.view.activity.CanceledByDriverActivity
import com.kakao.consignment.presentation.view.activity.DispatchingActivity
import com.kakao.consignment.presentation.view.activity.HomeHandleActivity
import com.kakao.consignment.presentation.view.activity.PostDispatchActivity
import com.kakao.consignment.presentation.view.activity.ReceiptActivity
import com.kakao.consignment.presentation.view.activity.TerminatedByAdminActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CallNavigator(
    private val context: Context,
    private val getCallUseCase: GetLastCallFromRoot,
    private val navigationApi: AppNavigator,
    private val activeCallApi: ListLoader,
    private val coroutineScope: CoroutineScope
) {

    fun navigate(call: ConsignCall, isFromNotification: Boolean = false) {
        // Branches that yield null have already navigated themselves, so the safe-call chain below
        // starts nothing for them.
        when (call.status) {
            // With no status there is no id to clear, so only the home navigation runs.
            null -> {
                goToHome()
                null
            }
            ConsignCall.Status.DISPATCHING -> DispatchingActivity.newIntent(context, call, false)

            DISPATCHED,
            DRIVER_ARRIVED,
            USER_WAITING,
            DRIVING -> PostDispatchActivity.newIntent(context, call, isFromNotification)

            DISPATCHING_FAILED -> DispatchingActivity.newIntent(context, call, false)
            // Kind 20 skips the receipt: the call is completed and removed from prefs, then the
            // consign home opens using the call's biz flag.
            DRIVING_COMPLETED -> {
                if (call.kind == 20) {
                    activeCallApi.complete(call.id)
                    ConsignPrefs.removeActiveCall(call.id)

                    goToConsignHome(call.isBizCall)

                    null
                } else {
                    ReceiptActivity.newIntent(context, call)
                }
            }
            CANCELED_AFTER_DISPATCH_BY_USER,
            TERMINATED_BY_USER -> CanceledByAdminActivity.newIntent(context, call)
            CANCELED_AFTER_DISPATCH_BY_DRIVER -> CanceledByDriverActivity.newIntent(context, call)
            TERMINATED_BY_ADMIN -> TerminatedByAdminActivity.newIntent(context, call)
            else -> {
                goToHome(call.id)
                null
            }
        }?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            ?.let { context.startActivity(it) }
    }

    /**
     * HomeHandle로 네비게이션.
     */
    fun goToConsignHome(isBiz: Boolean = false, isAdditionalCall: Boolean = false) {
        context.startActivity(HomeHandleActivity.newIntent(context, isAdditionalCall, isBiz).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * activeCallId 삭제
     */
    fun goToHome(callId: String? = null) {
        callId?.let {
            activeCallApi.complete(it)
            ConsignPrefs.removeActiveCall(it)
        }

        navigationApi.home()
    }

    /**
     * This navigates in two cases. The first is a DRIVING kind-20 call whose root is the current
     * call, which also completes the root first. The second is matching root ids, including both
     * being null. When there is no current call, nothing happens.
     */
    fun goToPageWithCallStatus(currentCall: ConsignCall?, call: ConsignCall) {
        if (currentCall != null
            && call.rootCallId != null
            && currentCall.id == call.rootCallId
            && call.status == DRIVING
            && call.kind == 20) {
            activeCallApi.complete(call.rootCallId)
            this.navigate(call)
        } else {
            currentCall?.also { current ->
                if (current.rootCallId == call.rootCallId) {
                    navigate(call)
                }
            }
        }
    }

    fun navigate(callId: String) {
        // A successful fetch stores the id as active before navigate(call), so end-of-call
        // branches remove it again right away. Any failure is reported as no network.
        coroutineScope.launch {
            executeApiResult({ getCallUseCase(callId) }) {
                onSuccess {
                    ConsignPrefs.putActiveCallId(callId)
                    navigate(it)
                }
                onFailure { navigationApi.networkNotConnected() }
            }
        }
    }
}
