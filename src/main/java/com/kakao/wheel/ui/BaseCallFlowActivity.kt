/*
 * Base activity for call-progress screens that keeps the screen in step with the current call. On
 * later resumes and on state restore it asks CallViewModel4 to re-sync the call. While the
 * activity is resumed it listens on RxBus for toasts and call-state changes. Incoming calls are
 * routed through goToPageWithCallStatus, and the view model's finish signal leads to gotoHome.
 */
package com.kakao.wheel.ui

import android.os.Bundle
import androidx.lifecycle.Observer
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.isForceRidingCall
import com.kakao.wheel.event.CallStateChangedEvent
import app.extension.removeWheelActiveCall
import app.extension.showPageWithCallStatus
import app.wheel.call.CallViewModel4
import com.kakao.wheel.push.event.ShowToastEvent
import com.kakao.wheel.ui.base.WheelBaseActivity
import com.kakao.wheel.util.RxBus
import app.feedback.ToastHelper
import com.kakao.wheel.vertical.plugin.WheelPlugin
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.util.concurrent.TimeUnit

/**
 * 콜 진행 케이스에 따른 공통적인 동작을 정의하는 Activity
 */
abstract class BaseCallFlowActivity : WheelBaseActivity() {

    /**
     * Resolved on first access in onActivityCreate. The unsynchronized lazy assumes every access
     * happens on the main thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<CallViewModel4>()
    }

    /* Lifecycle */

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        // Skipping the first RESUME means the resume right after creation does not sync. Only
        // returns to the screen trigger syncCall.
        lifecycle()
                .filter { it == ActivityEvent.RESUME }
                .skip(1)
                .subscribe {
                    syncCall(currentCall?.id)
                }
                .bind()

        observeCallEvents(viewModel)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Re-syncs after process recreation only when a restored current call exists.
        if (currentCall != null) {
            syncCall(currentCall?.id)
        }
    }

    override fun onResume() {
        super.onResume()
        // Both bus subscriptions end at PAUSE, so subscribing again here gives exactly one live
        // pair per resumed period.
        subscribeBusEvents()
    }

    /* Event */

    private fun observeCallEvents(viewModel: CallViewModel4) {
        with(viewModel) {
            finishActivity.observe(this@BaseCallFlowActivity, Observer {
                gotoHome()
            })

            goToPageWithCallStatus.observe(this@BaseCallFlowActivity, Observer {
                goToPageWithCallStatus(it.first)
            })
        }
    }

    private fun subscribeBusEvents() {
        RxBus.listen(ShowToastEvent::class.java)
                .compose(bindUntilEvent(ActivityEvent.PAUSE))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Toasts are shown only when the event's call id matches the current call id.
                    if (currentCall != null && it.call.id == currentCall?.id) {
                        ToastHelper.toast(it.message)
                    }
                }.bind()

        // A burst of state events within one second collapses to the last one. Debounce emits off
        // the main thread, which is why observeOn follows.
        RxBus.listen(CallStateChangedEvent::class.java)
                .debounce(1, TimeUnit.SECONDS)
                .compose(bindUntilEvent(ActivityEvent.PAUSE))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    goToPageWithCallStatus(it.call)
                }.bind()
    }

    /**
     * In the first branch, the incoming call's root is the current call, and it is a forced-riding
     * call in DRIVING. For example, if current id is "A" and incoming rootCallId is "A", call A is
     * completed before showing the page. The second branch shows the page whenever both root ids
     * are equal, including when both are null. Any other call is ignored.
     */
    fun goToPageWithCallStatus(call: WheelCall) {
        when {
            currentCall != null && call.rootCallId != null
                && currentCall?.id == call.rootCallId
                && call.status == WheelCall.Status.DRIVING && call.isForceRidingCall() -> {
                // 현재 콜의 id와 rootCallId가 같고, status가 DRIVING, kind가 20인 경우
                WheelPlugin.pluginContext.activeCallApi.complete(call.rootCallId)
                showPageWithCallStatus(call)
            }
            currentCall != null && currentCall?.rootCallId == call.rootCallId -> {
                showPageWithCallStatus(call)
            }
        }
    }

    /**
     * The active call is removed while currentCall is still readable, before navigating home and
     * finishing.
     */
    fun gotoHome() {
        removeWheelActiveCall(currentCall?.id)
        WheelPlugin.navigationApi.home()
        finish()
    }

    /**
     * A null id does nothing. Subclasses may override to change how syncing happens.
     */
    open fun syncCall(callId: String?) {
        callId?.let {
            viewModel.syncCall(it, null)
        }
    }
}
