/*
 * pinState always pairs the current state with the agreement passed in. onAttach must run before
 * anything emits: it registers a preference listener that keeps the state in step with the stored
 * passcode, so a save from the passcode screen or a reset here updates the view without a manual
 * reload.
 */
package com.kakao.t.contract.passcode

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import com.jakewharton.rxrelay2.BehaviorRelay
import com.kakao.t.library.pluginimpls.data.PasscodeMode
import com.kakao.t.library.pluginimpls.data.api.model.Agreement
import com.kakao.t.library.user.repository.model.User
import com.kakao.t.presentation.contract.PasscodePresenter
import com.kakao.t.presentation.view.activity.PasscodeActivity
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * Shows whether a passcode is stored in [prefs] (USE) or not (NOT_USE). set and change open
 * PasscodeActivity in SET mode; reset removes the stored passcode. The state is reloaded whenever
 * the stored passcode changes.
 */
class PasscodeSettingsPresenter(
    private val context: Context,
    private val prefs: SharedPreferences,
    private val agreement: Agreement
) {
    private val pinState = BehaviorRelay.create<Pair<User.PinState, Agreement>>()
    private val disposables = CompositeDisposable()
    /**
     * Kept in a field because SharedPreferences holds its listeners only weakly.
     */
    private val prefsListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == PasscodePresenter.KEY_PASSCODE) loadPinState()
    }

    fun pinStateChanged(): Observable<Pair<User.PinState, Agreement>> = pinState.hide()

    fun onAttach(view: PasscodeSettingsView) {
        prefs.registerOnSharedPreferenceChangeListener(prefsListener)
        disposables.add(view.back().subscribe {
            // Back is the only path that unregisters the listener and ends the subscriptions.
            prefs.unregisterOnSharedPreferenceChangeListener(prefsListener)
            disposables.clear()
            view.finish()
        })
        disposables.add(view.set().subscribe { openPasscode() })
        disposables.add(view.change().subscribe { openPasscode() })
        disposables.add(view.reset().subscribe {
            // Removing the key fires prefsListener, which then emits NOT_USE.
            prefs.edit().remove(PasscodePresenter.KEY_PASSCODE).apply()
        })
        loadPinState()
    }

    fun loadPinState() {
        // Any stored string, even an empty one, counts as USE.
        val state = if (prefs.getString(PasscodePresenter.KEY_PASSCODE, null) != null) {
            User.PinState.USE
        } else {
            User.PinState.NOT_USE
        }
        pinState.accept(state to agreement)
    }

    private fun openPasscode() {
        context.startActivity(
            Intent(context, PasscodeActivity::class.java).putExtra("mode", PasscodeMode.SET)
        )
    }
}
