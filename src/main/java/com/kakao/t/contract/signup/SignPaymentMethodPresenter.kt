/*
 * Handles the sign-up payment method step. onAttach links the view's buttons and its visibility
 * signal to actions that run as coroutines on a main-thread scope. The card list is loaded again
 * each time the screen is visible and published through a BehaviorSubject, which replays the
 * latest list to new subscribers. onDetach removes the subscriptions and cancels running work,
 * while the scope stays usable.
 */
package com.kakao.t.contract.signup

import android.app.Activity
import app.identity.IntentFactory
import app.norlario.getTalkInstallDialog
import app.paymentmethod.repository.PaymentService
import app.ui.util.showSafely
import com.kakao.t.library.payment.KakaoPayIntentGenerator
import com.kakao.t.library.payment.PaymentMethodSource
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * "Later" and "submit" end the step. "Register" opens the KakaoPay connect screen (or the
 * KakaoTalk install dialog when KakaoTalk is missing). Each time the screen is visible the
 * registered methods are loaded again and published through [cards].
 */
class SignPaymentMethodPresenter(
    private val activity: Activity,
    private val paymentService: PaymentService,
    private val kakaoPayIntentGenerator: KakaoPayIntentGenerator
) {
    private val disposables = CompositeDisposable()
    /**
     * The main dispatcher lets startActivity and the dialog run directly from these coroutines.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val cards = BehaviorSubject.create<PaymentMethodSource>()

    fun onAttach(view: SignPaymentMethodView) {
        // Both buttons only finish the screen; no result is set.
        disposables.add(view.later().subscribe { activity.finish() })
        disposables.add(view.submit().subscribe { activity.finish() })
        disposables.add(view.register().subscribe { connectKakaoPay() })
        disposables.add(view.visible().subscribe { loadCards() })
    }

    fun cards(): Observable<PaymentMethodSource> = cards.hide()

    fun onDetach() {
        disposables.clear()
        scope.coroutineContext.cancelChildren()
    }

    private fun loadCards() {
        scope.launch {
            try {
                val providers = paymentService.getPaymentProviders()
                // Only each method's name is kept. When the load fails it is just logged, and the
                // previous list stays.
                cards.onNext(PaymentMethodSource(providers.methods.map { PaymentMethodSource.PaymentMethod(it.name) }))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    private fun connectKakaoPay() {
        scope.launch {
            try {
                // A null intent ends the coroutine: nothing opens and the cache is kept.
                val intent = IntentFactory.kakaoPay(
                    kakaoPayIntentGenerator,
                    KakaoPayIntentGenerator.KakaoPayScreen.KakaoPayConnect
                ) ?: return@launch
                // The list is reloaded when the screen shows again after the connect screen.
                paymentService.invalidateCache()
                activity.startActivity(intent)
            } catch (e: CancellationException) {
                throw e
            } catch (e: KakaoPayIntentGenerator.TalkNotInstalledException) {
                activity.getTalkInstallDialog().showSafely()
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }
}
