package com.kakao.t.mvp.bizchallenge

import android.app.Activity
import android.content.Intent
import app.biz.convert.BizService
import com.kakao.t.library.core.util.exception.GatewayException
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * Collects a four-digit business PIN and has [bizService] verify it. A verified PIN finishes the
 * screen with RESULT_OK and the PIN as the "data" extra; cancel finishes it cancelled. Gateway
 * codes 60018 (wrong PIN) and 60019 (locked) carry their message to the screen, 60000 means the
 * business account is no longer valid; confirming those dialogs closes the screen.
 */
class BizChallengePresenter(
    private val activity: Activity,
    private val bizService: BizService
) {
    private val disposables = CompositeDisposable()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val state = BehaviorSubject.create<BizChallengeState>()
    private var input = ""

    fun onAttach(view: BizChallengeView) {
        disposables.add(view.buttonClick().subscribe { key -> applyKey(key) })
        disposables.add(view.clear().subscribe {
            input = ""
            state.onNext(BizChallengeState.PinEntered(input))
        })
        disposables.add(view.cancel().subscribe {
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        })
        disposables.add(view.confirmLocked().subscribe {
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        })
    }

    fun stateChanged(): Observable<BizChallengeState> = state.hide()

    fun onDetach() {
        disposables.clear()
        scope.coroutineContext.cancelChildren()
    }

    private fun applyKey(key: PinKey) {
        val next = when (key) {
            is PinKey.DigitKey -> if (input.length < PIN_LENGTH) input + key.digit else input
            PinKey.DeleteKey -> input.dropLast(1)
        }
        // An unchanged input (a fifth digit, delete on an empty PIN) starts nothing again.
        if (next == input) return
        input = next
        state.onNext(BizChallengeState.PinEntered(input))
        if (input.length == PIN_LENGTH) verify(input)
    }

    private fun verify(pin: String) {
        scope.launch {
            try {
                bizService.verifyPassword(pin)
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("data", pin))
                activity.finish()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                state.onNext(
                    if (e is GatewayException) {
                        when (e.code) {
                            60000 -> BizChallengeState.InvalidAccount
                            60018 -> BizChallengeState.PinMessage(e.message)
                            60019 -> BizChallengeState.ErrorDialog(e.message)
                            else -> BizChallengeState.UnknownError
                        }
                    } else {
                        BizChallengeState.UnknownError
                    }
                )
            }
        }
    }

    companion object {
        private const val PIN_LENGTH = 4
    }
}
