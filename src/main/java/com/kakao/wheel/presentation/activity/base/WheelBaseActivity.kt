/*
 * Base for the wheel activities: it keeps the active call in step across creation, restore and
 * save, and exposes its id through a process-wide currentCallId. It also counts activities between
 * onStart and onStop. Subclasses put their setup in onActivityCreate rather than onCreate, and
 * adjust back handling, error dialogs and the return home through the open methods. currentCallId
 * and visibleActivityCount live in the companion, so every subclass instance shares them.
 */
package com.kakao.wheel.presentation.activity.base

import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback

import base.ui.BaseActivity

import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.isBizCall

import app.di5.WheelKoinAware
import app.dialog.standardDialog
import app.extension.getWheelHomeIntent
import app.extension.removeWheelActiveCall
import app.navigation.Navigation
import app.resources8.StringIds
import app.rx.throttleSec
import com.jakewharton.rxbinding3.view.clicks
import app.ui.util.showSafely

import java.util.concurrent.atomic.AtomicInteger

import kotlin.properties.Delegates

import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.core.scope.Scope

abstract class WheelBaseActivity : BaseActivity(), WheelKoinAware, AndroidScopeComponent {

    // 값이 바뀌면 currentCallId 도 함께 갱신한다.
    var currentCall: WheelCall? by Delegates.observable<WheelCall?>(null) { _, _, newValue ->
        currentCallId = newValue?.id
    }

    override val scope: Scope by activityScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A call in the launching intent's bundle takes priority over the saved state; see
        // readCall.
        currentCall = readCall(savedInstanceState)

        // Subclass setup is skipped when the activity is already finishing, so onActivityCreate
        // never runs for an activity on its way out.
        if (false == isFinishing) {
            onActivityCreate(savedInstanceState)
        }

        // Registered with this activity as lifecycle owner, so back presses reach
        // handleBackPressed only while it is at least started.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPressed()
            }
        })
    }

    abstract fun onActivityCreate(savedInstanceState: Bundle?)

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The call is reassigned even when the key is missing, so a restore without a saved call
        // resets currentCall to null.
        currentCall = savedInstanceState.getParcelable(KEY_CALL)
    }

    override fun onResume() {
        super.onResume()
        // Because currentCallId is shared, another activity may have overwritten it, and resuming
        // sets it back to this activity's call.
        currentCallId = currentCall?.id
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        currentCall?.let {
            outState.putParcelable(KEY_CALL, it)
        }
    }

    override fun onStart() {
        super.onStart()
        visibleActivityCount.incrementAndGet()
    }

    override fun onStop() {
        super.onStop()
        visibleActivityCount.decrementAndGet()
    }

    open fun handleBackPressed() {
        Navigation.finishVertical(this)
    }

    open fun showErrorDialog(errorMsg: String?, needGoToHome: Boolean) {
        if (errorMsg == null) return
        showSafely(
            standardDialog(this) {
                message(errorMsg)
                cancelable(false)
                positiveButton {
                    text(StringIds.wheel_confirm)
                    onClick {
                        if (needGoToHome) goToWheelHome()
                    }
                }
            }
        )
    }

    /**
     * The home intent's biz flag comes from the current call and is false when there is no call.
     */
    open fun goToWheelHome() {
        removeWheelActiveCall(currentCall?.id)
        startActivity(getWheelHomeIntent(isBiz = currentCall?.isBizCall() ?: false))
        finish()
    }

    protected fun readCall(savedInstanceState: Bundle?): WheelCall? {
        // An intent carrying KEY_BUNDLE wins even if that bundle holds no call; the saved state is
        // read only when the extra is absent.
        return if (intent.hasExtra(KEY_BUNDLE))
            intent.getBundleExtra(KEY_BUNDLE)?.getParcelable(KEY_CALL)
        else
            savedInstanceState?.getParcelable(KEY_CALL)
    }

    /**
     * Clicks are throttled by throttleSec, then dropped whenever checkDoubleTab returns true,
     * before the listener runs.
     */
    fun View.onClick(sec: Long = 500L, listener: () -> Unit) {
        clicks()
            .throttleSec(sec)
            .filter { !checkDoubleTab() }
            .subscribe {
                listener()
            }.bind()
    }

    companion object {
        val KEY_BUNDLE = "bundle"
        val KEY_CALL = "call"

        var currentCallId: String? = null
        var visibleActivityCount = AtomicInteger(0)
    }
}
