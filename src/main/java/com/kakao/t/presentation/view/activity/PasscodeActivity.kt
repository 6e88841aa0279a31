/*
 * Runs a four-digit passcode screen. Number-pad taps, the delete key and an internal reset signal
 * are folded into the current code string. That string lights the dots and, once it reaches four
 * digits, is handed to the presenter through codeInput. The presenter is built from the intent's
 * mode and private shared preferences, and its states are rendered on the main thread as prompts,
 * error shakes or a lock dialog. Prompts clear the code at once, while errors clear it when the
 * shake ends. The cancel button and the lock-dialog buttons reach the presenter as observables.
 */
package com.kakao.t.presentation.view.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import base.ui.BaseActivity
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxrelay2.PublishRelay
import app.dialog.systemAlertDialog
import com.kakao.t.library.pluginimpls.data.PasscodeMode
import com.kakao.t.presentation.contract.PasscodePresenter
import com.kakao.t.presentation.contract.PasscodeState
import com.kakao.t.presentation.contract.PasscodeView
import com.kakao.t.presentation.view.widget.ShakeInterpolator
import com.kakao.taxi.R
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import app.rx.throttleSec
import io.reactivex.android.schedulers.AndroidSchedulers

class PasscodeActivity : BaseActivity(), PasscodeView {

    /**
     * Assigned in onCreate before onAttach, so reading it earlier throws.
     */
    lateinit var presenter: PasscodePresenter
    private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()

    /**
     * Each emission becomes a ClearKey in the scan in onCreate and empties the entered code.
     */
    private val resetRelay = PublishRelay.create<Unit>()
    /**
     * Receives every code that reaches exactly four characters; codeInput passes on only the first
     * one emitted after it subscribes.
     */
    private val codeInputRelay = PublishRelay.create<String>()
    private val confirmLockedRelay = PublishRelay.create<Unit>()
    private val guidePasscodeLockedRelay = PublishRelay.create<Unit>()

    private val vibrator by lazy { getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }
    private val defaultColor by lazy { ContextCompat.getColor(this, R.color.b3) }
    private val errorColor by lazy { ContextCompat.getColor(this, R.color.r1) }
    private val interpolator by lazy { ShakeInterpolator() }

    sealed class PasscodeKey {
        data class Number(val value: Int): PasscodeKey()
        object DeleteKey: PasscodeKey()
        object ClearKey: PasscodeKey()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws if the extra is missing or is not a PasscodeMode.
        val mode = intent.getSerializableExtra("mode") as PasscodeMode
        presenter = PasscodePresenter(
            mode,
            getSharedPreferences(PasscodePresenter.PREFS_NAME, Context.MODE_PRIVATE)
        )

        setContentView(R.layout.home_passcode)

        // back() looks up a view by id, so the layout must be set before the presenter can call
        // it.
        presenter.onAttach(this)

        // render changes views, so states are observed on the main thread.
        presenter
            .stateChanged()
            .observeOn(mainScheduler)
            .subscribe(::render)
            .also { it.bind() }

        val numberPadClicks: List<Observable<out PasscodeKey>> = listOf(
            findViewById<TextView>(R.id.button0)!!.clicks().map { PasscodeKey.Number(0) },
            findViewById<TextView>(R.id.button1)!!.clicks().map { PasscodeKey.Number(1) },
            findViewById<TextView>(R.id.button2)!!.clicks().map { PasscodeKey.Number(2) },
            findViewById<TextView>(R.id.button3)!!.clicks().map { PasscodeKey.Number(3) },
            findViewById<TextView>(R.id.button4)!!.clicks().map { PasscodeKey.Number(4) },
            findViewById<TextView>(R.id.button5)!!.clicks().map { PasscodeKey.Number(5) },
            findViewById<TextView>(R.id.button6)!!.clicks().map { PasscodeKey.Number(6) },
            findViewById<TextView>(R.id.button7)!!.clicks().map { PasscodeKey.Number(7) },
            findViewById<TextView>(R.id.button8)!!.clicks().map { PasscodeKey.Number(8) },
            findViewById<TextView>(R.id.button9)!!.clicks().map { PasscodeKey.Number(9) },
            findViewById<LinearLayout>(R.id.button_delete)!!.clicks().map { PasscodeKey.DeleteKey },
            resetRelay.map { PasscodeKey.ClearKey })

        // Accumulates the entered code from key presses; a reset clears it.
        val codeChanged = Observable
            .merge(numberPadClicks)
            .scan(String()) { code, key ->
                when (key) {
                    is PasscodeKey.Number -> code + key.value.toString()
                    // dropLast on an empty string returns an empty string, so delete with no
                    // digits does nothing. Digits keep appending past four until a reset arrives:
                    // a fifth digit gives length 5, which the four-digit filter ignores.
                    PasscodeKey.DeleteKey -> code.dropLast(1)
                    PasscodeKey.ClearKey -> String()
                }
            }
            .share()

        val dots = listOf(
            findViewById<View>(R.id.dot_1)!!,
            findViewById<View>(R.id.dot_2)!!,
            findViewById<View>(R.id.dot_3)!!,
            findViewById<View>(R.id.dot_4)!!
        )

        // Both subscriptions below read one shared scan, so the dots and the four-digit check see
        // the same code. The scan's seed "" arrives first and turns every dot off.
        codeChanged
            .map(String::length)
            .subscribe { codeLength ->
                for ((i, dot) in dots.withIndex()) {
                    // For example, codeLength 2 activates dots 0 and 1 and deactivates dots 2 and
                    // 3; any length of 4 or more lights all of them.
                    dot.isActivated = i < codeLength
                }
            }.also { it.bind() }

        // Fires again whenever the length returns to four: "1234", then delete gives "123", then 5
        // gives "1235", which is emitted too.
        codeChanged
            .filter { it.length == 4 }
            .subscribe(codeInputRelay)
            .also { it.bind() }
    }

    /**
     * Each call builds a new click stream on the cancel button.
     */
    override fun back(): Observable<Unit> = findViewById<TextView>(R.id.button_cancel)!!
        .clicks()
        .throttleSec(500)

    /**
     * PublishRelay does not replay, so a code completed before this Single is subscribed is lost
     * to it.
     */
    override fun codeInput(): Single<String> = codeInputRelay
        .hide()
        .firstOrError()

    /**
     * hide() exposes only the Observable side, so callers cannot push into the relay.
     */
    override fun confirmLocked(): Observable<Unit> = confirmLockedRelay
        .hide()

    override fun guideLocked(): Observable<Unit> = guidePasscodeLockedRelay
        .hide()

    private fun render(state: PasscodeState) {
        when (state) {
            is PasscodeState.InputState -> renderInput(state)
            PasscodeState.ReInputState -> renderReInput()
            PasscodeState.IncorrectState -> renderIncorrect()
            is PasscodeState.ErrorState -> renderErrorState(state)
            is PasscodeState.LockedState -> renderLocked(state)
        }
    }

    /**
     * new picks the message for setting a new passcode over the one for entering the existing one.
     */
    private fun renderInput(state: PasscodeState.InputState) {
        showPrompt(
            getString(
                if (state.new)
                    R.string.home_pincode_lock_input_new
                else
                    R.string.home_pincode_lock_input_msg
            )
        )
        // Clears any digits left over from the previous entry.
        emitReset()
    }

    private fun renderReInput() {
        showPrompt(getString(R.string.home_pincode_lock_re_input))
        emitReset()
    }

    /**
     * No direct reset here; showError clears the code when the shake finishes.
     */
    private fun renderIncorrect() {
        showError(getString(R.string.home_pincode_lock_incorrect))
    }

    private fun renderErrorState(errorState: PasscodeState.ErrorState) {
        // A null message falls back to the generic incorrect-passcode text.
        showError(errorState.message ?: getString(R.string.home_pincode_lock_incorrect))
    }

    private fun renderLocked(lockedState: PasscodeState.LockedState) {
        showError(lockedState.message ?: getString(R.string.home_pincode_lock_incorrect))
        // The buttons only emit on the relays behind guideLocked and confirmLocked; what follows
        // is up to their subscribers.
        systemAlertDialog {
            message(R.string.base_pay_error_pin_failure_banned)
            positiveButton {
                text(R.string.base_pay_error_customer_center)
                onClick { guidePasscodeLockedRelay.accept(Unit) }
            }
            negativeButton {
                text(R.string.base_confirm)
                onClick { confirmLockedRelay.accept(Unit) }
            }
        }.show()
    }

    private fun showPrompt(message: String) {
        // The title text is the same for prompts and errors; only the message and its colour
        // change.
        findViewById<TextView>(R.id.pin_title)!!.text = getString(R.string.home_pincode_lock_input)
        findViewById<TextView>(R.id.pin_message)!!.apply {
            text = message
            setTextColor(defaultColor)
        }
    }

    private fun showError(errorMessage: String) {
        findViewById<TextView>(R.id.pin_title)!!.text = getString(R.string.home_pincode_lock_input)
        findViewById<TextView>(R.id.pin_message)!!.apply {
            text = errorMessage
            setTextColor(errorColor)
        }

        // Slides the dot row toward translationX 200 with ShakeInterpolator. The listener restores
        // 0 and clears the code whether the animation ends or is cancelled.
        findViewById<LinearLayout>(R.id.round_container)!!
            .animate()
            .setInterpolator(interpolator)
            .translationX(200f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    resetLayout()
                }

                override fun onAnimationCancel(animation: Animator) {
                    resetLayout()
                }

                private fun resetLayout() {
                    findViewById<LinearLayout>(R.id.round_container)!!
                        .apply {
                            translationX = 0f
                            // The wrong code stays on the dots during the shake and is cleared
                            // only here.
                            emitReset()
                        }
                }
            })

        // Pattern: 0 ms delay, 100 ms on, 50 ms off, 100 ms on; -1 plays it once without
        // repeating.
        vibrator.vibrate(longArrayOf(0L, 100L, 50L, 100L), -1)
    }

    /**
     * Pushes a ClearKey into the code scan, emptying the code and turning every dot off.
     */
    private fun emitReset() = resetRelay.accept(Unit)

    companion object {
    }

}
