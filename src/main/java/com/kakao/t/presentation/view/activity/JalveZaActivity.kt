/*
 * JalveZaActivity implements BizChallengeView as a PIN-entry screen driven by
 * BizChallengePresenter. The presenter reads user input through buttonClick, cancel, clear and
 * confirmLocked, and pushes BizChallengeState values back. The activity renders each state as lit
 * dots, a message, a dialog or a toast. Errors and messages share one feedback path: the PIN is
 * cleared, the dot row shakes and the device vibrates. Dialog confirmations flow back to the
 * presenter through lockedRelay.
 */
package com.kakao.t.presentation.view.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import base.ui.BaseActivity
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.kakao.taxi.R.id as ViewIds
import app.biz.convert.BizService
import app.dialog.systemAlertDialog
import app.koin.KoinManager
import com.kakao.t.common.util.rx.ext.oneShot
import com.kakao.t.mvp.bizchallenge.BizChallengePresenter
import com.kakao.t.mvp.bizchallenge.BizChallengeState
import com.kakao.t.mvp.bizchallenge.BizChallengeView
import com.kakao.t.mvp.bizchallenge.PinKey
import com.kakao.t.presentation.view.widget.ShakeInterpolator
import com.kakao.taxi.R
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import app.ui.util.toast
import io.reactivex.android.schedulers.AndroidSchedulers

class JalveZaActivity: BaseActivity(), BizChallengeView {

    lateinit var presenter: BizChallengePresenter

    var mainScheduler: Scheduler = AndroidSchedulers.mainThread()

    /**
     * The lookups run on first access, so the layout must already be set by then, and !! throws if
     * an id is missing. The order matters because buttonClick pairs this list with pinKeys by
     * index.
     */
    private val digitButtons: List<View> by lazy {
        listOf(
            findViewById<TextView>(ViewIds.button1)!!,
            findViewById<TextView>(ViewIds.button2)!!,
            findViewById<TextView>(ViewIds.button3)!!,
            findViewById<TextView>(ViewIds.button4)!!,
            findViewById<TextView>(ViewIds.button5)!!,
            findViewById<TextView>(ViewIds.button6)!!,
            findViewById<TextView>(ViewIds.button7)!!,
            findViewById<TextView>(ViewIds.button8)!!,
            findViewById<TextView>(ViewIds.button9)!!,
            findViewById<TextView>(ViewIds.button0)!!,
            findViewById<LinearLayout>(ViewIds.button_delete)!!)
    }

    /**
     * There are four dots, one per entered digit, lit from left to right by updatePinDots.
     */
    private val dotViews: List<View> by lazy {
        listOf(
            findViewById(ViewIds.dot_1)!!,
            findViewById<View>(ViewIds.dot_2)!!,
            findViewById<View>(ViewIds.dot_3)!!,
            findViewById<View>(ViewIds.dot_4)!!)
    }

    // Same order as digitButtons: digits 1-9, 0, then delete
    private val pinKeys: List<PinKey> by lazy {
        "1234567890".map {
            // This yields ten DigitKey entries, "1" through "9" and then "0", followed by
            // DeleteKey as the eleventh, matching the eleven buttons.
            PinKey.DigitKey(it.toString())
        }.plus(PinKey.DeleteKey)
    }

    private val shakeInterpolator: ShakeInterpolator by lazy {
        ShakeInterpolator()
    }

    private val vibrator: Vibrator by lazy {
        ContextCompat.getSystemService(this, Vibrator::class.java)!!
    }

    /**
     * BehaviorRelay keeps its last value, so a confirmLocked subscriber that arrives after the
     * dialog tap still sees it. PublishRelay, used for clear, reaches only subscribers present at
     * the time.
     */
    private val lockedRelay = BehaviorRelay.create<Unit>()
    private val clearRelay = PublishRelay.create<Unit>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter = BizChallengePresenter(this, KoinManager.getKoin().get<BizService>())

        setContentView(R.layout.home_biz_challenge)

        // Attaching after setContentView means any view lookup the presenter triggers through
        // buttonClick or cancel finds inflated views.
        presenter.onAttach(this)
        // Every branch touches views or shows UI, so states are observed on mainScheduler. Because
        // it is a var, another scheduler can be assigned before onCreate runs.
        presenter.stateChanged()
            .observeOn(mainScheduler)
            .subscribe { state ->
                when (state) {
                    is BizChallengeState.PinEntered -> {
                        val pinInputLength = state.input.length
                        updatePinDots(pinInputLength)
                    }

                    is BizChallengeState.PinMessage -> {
                        showPinMessage(state.message)
                    }

                    is BizChallengeState.ErrorDialog -> {
                        showErrorDialog(state.message)
                    }

                    is BizChallengeState.InvalidAccount -> {
                        showInvalidAccountDialog()
                    }

                    // UnknownError is matched by equality rather than by type, since it is used as
                    // a single value.
                    BizChallengeState.UnknownError -> {
                        toast(R.string.base_error_common)
                    }
                }
            }.bind()
    }

    override fun onDestroy() {
        // The presenter is detached before the base teardown runs.
        presenter.onDetach()
        super.onDestroy()
    }

    override fun buttonClick(): Observable<PinKey> {
        // zip pairs by position, so the tenth button (button0) maps to DigitKey("0") and the
        // eleventh to DeleteKey. merge emits the key of whichever button is clicked.
        return digitButtons.zip(pinKeys)
            .map { pair -> pair.first.clicks().map { pair.second } }
            .run { Observable.merge(this) }
    }

    override fun cancel(): Completable {
        val cancelButton = findViewById<TextView>(ViewIds.button_cancel)!!
        return cancelButton.clicks().oneShot()
    }

    override fun clear(): Observable<Unit> {
        return clearRelay.hide()
    }

    override fun confirmLocked(): Completable {
        return lockedRelay.oneShot()
    }

    private fun updatePinDots(count: Int) {
        // For example, count 2 activates dots 0 and 1 and deactivates 2 and 3. Count 0 clears
        // every dot, and any count above 4 lights all four.
        dotViews.forEachIndexed { index, view ->
            view.isActivated = index < count
        }
    }

    private fun showPinMessage(message: String) {
        val pinMessageView = findViewById<TextView>(ViewIds.pin_message)!!
        pinMessageView.text = message

        shakeAndVibrate()
    }

    private fun showErrorDialog(errorMessage: String?) {
        systemAlertDialog(this) {
            // A null message falls back to the common error string.
            message(errorMessage ?: getString(R.string.base_error_common))
            positiveButton {
                text(R.string.base_confirm)
                onClick {
                    // The confirm tap is the only source of values for lockedRelay and therefore
                    // for confirmLocked.
                    lockedRelay.accept(Unit)
                }
            }
        }.show()

        shakeAndVibrate()
    }

    private fun showInvalidAccountDialog() {
        systemAlertDialog(this) {
            message(R.string.taxi_callview_biz_error_dialog_invalid_account_message)
            positiveButton {
                text(R.string.base_confirm)
                onClick {
                    lockedRelay.accept(Unit)
                }
            }
        }.show()

        shakeAndVibrate()
    }

    // Clears the entered PIN, shakes the dots and vibrates
    private fun shakeAndVibrate() {
        // This runs before the animation, so whichever subscribers are attached to clear receive
        // the reset on every error or message.
        clearRelay.accept(Unit)

        val dotContainer = findViewById<LinearLayout>(ViewIds.dot_container)!!
        // The row moves toward a translationX of 200 pixels, shaped by shakeInterpolator. The
        // listener snaps it back to 0 on both end and cancel, so an interrupted shake never leaves
        // the row offset.
        dotContainer.animate()
            .setInterpolator(shakeInterpolator)
            .translationX(200f).setListener(object: AnimatorListenerAdapter() {
                private fun resetDotContainer() {
                    val dotContainer = findViewById<LinearLayout>(ViewIds.dot_container)!!
                    dotContainer.translationX = 0f
                }

                override fun onAnimationCancel(animation: Animator) {
                    resetDotContainer()
                }

                override fun onAnimationEnd(animation: Animator) {
                    resetDotContainer()
                }
            })

        // The pattern waits 0 ms, vibrates for 100 ms, pauses for 50 ms and vibrates for 100 ms
        // again. The -1 means the pattern does not repeat.
        vibrator.vibrate(longArrayOf(0, 100, 50, 100), -1)
    }
}
