/*
 * Drives the signup screen where the user registers a payment method or chooses to do it later.
 * onCreate builds the presenter with services from Koin, inflates the layout, then attaches the
 * presenter. Taps on the later button and back presses both feed laterRelay. onResume feeds
 * visibleRelay. The presenter reads these, plus the register and submit click streams, through the
 * view interface. The first method of each non-empty card emission switches the layout to its
 * success state.
 */
package com.kakao.t.presentation.view.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import base.ui.BaseActivity
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.kakao.t.contract.signup.SignPaymentMethodPresenter
import com.kakao.t.contract.signup.SignPaymentMethodView
import analytics2.ScreenTrackable
import analytics2.ScreenType
import app.koin4.KoinAware
import app.paymentmethod.repository.PaymentService
import com.kakao.t.library.payment.KakaoPayIntentGenerator
import com.kakao.t.library.payment.PaymentMethodSource
import com.kakao.taxi.R
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.component.get
import app.rx.throttleSec

class SignPaymentMethodActivity : BaseActivity(), SignPaymentMethodView, ScreenTrackable, KoinAware {

    /**
     * BehaviorRelay keeps its last Unit, so a visible() subscriber that attaches after onResume
     * still gets one event.
     */
    private val visibleRelay = BehaviorRelay.create<Unit>()
    /**
     * Both later taps and back presses arrive here, and anything emitted while no one is
     * subscribed is lost.
     */
    private val laterRelay = PublishRelay.create<Unit>()

    lateinit var presenter: SignPaymentMethodPresenter

    var mainScheduler: Scheduler = AndroidSchedulers.mainThread()

    /**
     * Each access calls findViewById again; the !! throws if it is read before setContentView or
     * if the id is missing.
     */
    private val later: Button get() = findViewById(R.id.later)!!
    private val register: TextView get() = findViewById(R.id.register)!!
    private val submit: Button get() = findViewById(R.id.submit)!!
    private val messages: View get() = findViewById(R.id.messages)!!
    private val card_register_success: View get() = findViewById(R.id.card_register_success)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = SignPaymentMethodPresenter(this, get<PaymentService>(), get<KakaoPayIntentGenerator>())

        // This must run before later.clicks() below, since the view getters need the inflated
        // layout.
        setContentView(R.layout.home_sign_payment_method)
        later.clicks()
            .subscribe(laterRelay::accept).bind()
        presenter.onAttach(this)
        // For a source with methods [A, B], register shows A's name and the buttons flip; an empty
        // list is filtered out and leaves the views unchanged.
        presenter.cards().filter(HasMethodsPredicate).map(FirstMethodMapper)
                .observeOn(mainScheduler).subscribe {
                    messages.visibility = View.GONE
                    card_register_success.visibility = View.VISIBLE
                    later.isEnabled = false
                    submit.isEnabled = true
                    register.text = it.name
                    register.isClickable = false
                }.bind()
    }

    override fun onResume() {
        super.onResume()
        visibleRelay.accept(Unit)
    }

    override fun onDestroy() {
        presenter.onDetach()
        super.onDestroy()
    }

    // Back is treated as "later" instead of closing the screen directly
    override fun onBackPressed() {
        laterRelay.accept(Unit)
    }

    /**
     * Button taps and back presses share one throttle because they merge in laterRelay first.
     */
    override fun later(): Observable<Unit> = laterRelay.throttleSec(500L)

    override fun register(): Observable<Unit> = register
            .clicks()
            .throttleSec(500L)

    override fun submit(): Observable<Unit> = submit
            .clicks()
            .throttleSec(500L)

    override val screenName = SCREEN_NAME

    companion object {
        const val SCREEN_NAME = "가입_카드_등록페이지"
    }


    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    /**
     * hide() exposes only the Observable side, so callers cannot push into the relay.
     */
    override fun visible(): Observable<Unit> = visibleRelay.hide()

    private object HasMethodsPredicate : Predicate<PaymentMethodSource> {
        override fun test(it: PaymentMethodSource) = it.methods.isNotEmpty()
    }

    private object FirstMethodMapper : Function<PaymentMethodSource, PaymentMethodSource.PaymentMethod> {
        override fun apply(t: PaymentMethodSource) = t.methods.first()
    }
}
