/*
 * A base screen that turns its lifecycle callbacks into an rx event stream for RxLifecycle. It
 * also keeps the call the screen works on, read from the launch intent or saved state, and mirrors
 * that call's id into a shared companion field. In onCreate it checks essential permissions before
 * the subclass setup hook runs. It counts started screens and can show a blocking error dialog
 * that may lead back to the wheel home.
 */
package com.kakao.wheel.ui.base

import android.os.Bundle
import android.view.View
import base.ui.BaseActivity
import com.jakewharton.rxbinding3.view.clicks
import app.dialog.standardDialog
import app.ui.util.showSafely
import app.resources8.StringIds
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.isBizCall
import app.extension.getWheelHomeIntent
import app.extension.removeWheelActiveCall
import app.di5.WheelKoinAware
import com.kakao.wheel.vertical.plugin.WheelPlugin
import app.rx.throttleSec
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.android.RxLifecycleAndroid
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicInteger
import kotlin.properties.Delegates

abstract class WheelBaseActivity : BaseActivity(), WheelKoinAware, LifecycleProvider<ActivityEvent> {

    companion object {
        /**
         * Shared by every instance, so it holds the call id of whichever screen last set
         * currentCall or last resumed.
         */
        var currentCallId: String? = null

        val KEY_CALL = "call"
        val KEY_BUNDLE = "bundle"

        /**
         * Goes up in onStart and down in onStop, so it counts instances that are started but not
         * yet stopped.
         */
        var visibleActivityCount = AtomicInteger(0)
    }

    /**
     * Runs only after the permission check passes, so it is skipped when onCreate finishes early.
     */
    abstract fun onActivityCreate(savedInstanceState: Bundle?)

    /** This screen's lifecycle as a stream, for the rx subscriptions of the older screens. */
    private val lifecycleSubject = BehaviorSubject.create<ActivityEvent>()

    /**
     * hide() exposes the events read-only, so callers cannot push events into the subject.
     */
    override fun lifecycle(): Observable<ActivityEvent> = lifecycleSubject.hide()

    override fun <T : Any?> bindUntilEvent(event: ActivityEvent): LifecycleTransformer<T> =
        RxLifecycle.bindUntilEvent(lifecycleSubject, event)

    override fun <T : Any?> bindToLifecycle(): LifecycleTransformer<T> =
        RxLifecycleAndroid.bindActivity(lifecycleSubject)

    /**
     * Every assignment, null included, rewrites the shared currentCallId.
     */
    var currentCall: WheelCall? by Delegates.observable<WheelCall?>(null) { _, _, new ->
        currentCallId = new?.id
    }

    /**
     * Clicks are throttled with sec, then dropped while checkDoubleTab returns true, and the
     * subscription is passed to bind.
     */
    fun View.onClick(sec: Long = 500, listener: () -> Unit) {
        this.clicks()
            .throttleSec(sec)
            .filter { !checkDoubleTab() }
            .subscribe { listener.invoke() }.bind()
    }

    protected fun readCallFromIntent(savedInstanceState: Bundle?): WheelCall? {
        // Once the intent has KEY_BUNDLE, saved state is ignored, even if that bundle lacks a
        // call.
        return if (intent.hasExtra(KEY_BUNDLE)) {
            intent.getBundleExtra(KEY_BUNDLE)?.getParcelable(KEY_CALL)
        } else {
            savedInstanceState?.getParcelable(KEY_CALL)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(ActivityEvent.CREATE)

        currentCall = readCallFromIntent(savedInstanceState)

        // Without essential permission the screen opens home and finishes, and the subclass hook
        // is not called.
        if (!WheelPlugin.pluginContext.permissionApi.hasEssentialPermission()) {
            WheelPlugin.navigationApi.home()
            finish()
            return
        }

        onActivityCreate(savedInstanceState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // This runs after onCreate, so the saved call replaces the one read there, or becomes null
        // when none was saved.
        currentCall = savedInstanceState.getParcelable(KEY_CALL)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        currentCall?.run {
            outState.putParcelable(KEY_CALL, this)
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleSubject.onNext(ActivityEvent.RESUME)
        // Another instance may have overwritten the shared id while this one was paused, so it is
        // set again here.
        currentCallId = currentCall?.id
    }

    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(ActivityEvent.START)

        visibleActivityCount.incrementAndGet()
    }

    override fun onPause() {
        // Pause, stop and destroy are emitted before super, so bound streams end before the
        // platform teardown.
        lifecycleSubject.onNext(ActivityEvent.PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP)
        super.onStop()

        visibleActivityCount.decrementAndGet()
    }

    override fun onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY)
        super.onDestroy()
    }

    open fun showErrorDialog(errorMsg: String?, needGoToHome: Boolean) {
        // A null message shows no dialog at all.
        if (errorMsg == null) return
        standardDialog {
            message(errorMsg)
            cancelable(false)
            positiveButton {
                text(StringIds.wheel_confirm)
                onClick {
                    // 홈으로 이동
                    if (needGoToHome) {
                        goToWheelHome()
                    }
                }
            }
        }.showSafely()
    }

    open fun goToWheelHome() {
        removeWheelActiveCall(currentCall?.id)
        // With no current call, the home intent is built with isBiz set to false.
        startActivity(getWheelHomeIntent(isBiz = currentCall?.isBizCall() ?: false))
        finish()
    }
}
