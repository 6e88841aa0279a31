/*
 * Runs the passcode flow as a chain of one-shot code inputs. onAttach wires the three exit streams
 * and starts either the set path or the check path. Each answer from codeInput either finishes the
 * screen through leave or subscribes again for the next try. All subscriptions share one
 * CompositeDisposable, which onDetach or leave clears. onAttach must run first, since view is
 * lateinit.
 */
package com.kakao.t.presentation.contract

import android.app.Activity
import android.content.SharedPreferences
import com.jakewharton.rxrelay2.BehaviorRelay
import com.kakao.t.library.pluginimpls.data.PasscodeMode
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * Drives the passcode screen. The passcode is kept in [prefs] under [KEY_PASSCODE].
 * SET asks for a new code twice and stores it; CONFIRM and UNLOCK compare the code with the
 * stored one, counting wrong codes until [MAX_FAILURES] locks the screen.
 */
class PasscodePresenter(
    private val mode: PasscodeMode,
    private val prefs: SharedPreferences
) {
    private val state = BehaviorRelay.create<PasscodeState>()
    private val disposables = CompositeDisposable()
    private lateinit var view: PasscodeView
    /**
     * Wrong codes since the last correct one. It is reset only on a match, so it keeps counting
     * across retries within one attach.
     */
    private var failures = 0

    fun stateChanged(): Observable<PasscodeState> = state.hide()

    fun onAttach(view: PasscodeView) {
        this.view = view
        disposables.add(view.back().subscribe { leave(Activity.RESULT_CANCELED) })
        disposables.add(view.confirmLocked().subscribe { leave(Activity.RESULT_CANCELED) })
        disposables.add(view.guideLocked().subscribe { leave(Activity.RESULT_CANCELED) })
        if (mode == PasscodeMode.SET) askNew() else askStored()
    }

    fun onDetach() = disposables.clear()

    private fun askNew() {
        state.accept(PasscodeState.InputState(new = true))
        // A Single emits once, so each code needs a fresh subscription; askAgain makes the one for
        // the second entry.
        disposables.add(view.codeInput().subscribe { first ->
            state.accept(PasscodeState.ReInputState)
            askAgain(first)
        })
    }

    private fun askAgain(first: String) {
        disposables.add(view.codeInput().subscribe { second ->
            if (second == first) {
                prefs.edit().putString(KEY_PASSCODE, first).apply()
                leave(Activity.RESULT_OK)
            } else {
                state.accept(PasscodeState.IncorrectState)
                // A mismatch keeps the first code and waits again. For example, 1234 then 1243
                // asks once more for 1234.
                askAgain(first)
            }
        })
    }

    private fun askStored() {
        state.accept(PasscodeState.InputState(new = false))
        checkNext()
    }

    private fun checkNext() {
        disposables.add(view.codeInput().subscribe { code ->
            if (code == prefs.getString(KEY_PASSCODE, null)) {
                failures = 0
                leave(Activity.RESULT_OK)
            } else {
                failures++
                if (failures >= MAX_FAILURES) {
                    // At the fifth wrong code no further input is subscribed, so only back,
                    // confirmLocked or guideLocked can leave the screen.
                    state.accept(PasscodeState.LockedState(null))
                } else {
                    state.accept(PasscodeState.IncorrectState)
                    checkNext()
                }
            }
        })
    }

    private fun leave(resultCode: Int) {
        view.setResult(resultCode)
        view.finish()
        // Clearing also drops the back and lock subscriptions, so none of them fires after finish.
        disposables.clear()
    }

    companion object {
        const val PREFS_NAME = "passcode"
        const val KEY_PASSCODE = "passcode"
        const val MAX_FAILURES = 5
    }
}
