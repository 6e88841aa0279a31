/*
 * Runs the sign-up step where the user can connect a payment method, then either continue or
 * leave. Clicks log analytics events, and the register button builds an intent in a coroutine and
 * opens it through activityResultLauncher. Build failures end in an install dialog or a toast.
 * Each onResume asks paymentViewModel for the user's methods, and observePaymentProviders switches
 * the screen to its success state once any method exists. Back press is routed to the later
 * button, so it logs the same events as that button.
 */
package com.kakao.t.presentation.sign

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.ScreenType
import analytics2.logAppsflyer
import analytics2.logTiara
import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import base.ui.BaseActivity
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.kakao.t.library.payment.KakaoPayIntentGenerator
import app.databinding3.HomeSignPaymentMethodBinding
import app.error.getDefaultMessage
import app.identity.IntentFactory
import java.util.concurrent.CancellationException
import app.norlario.getTalkInstallDialog
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import app.koin4.KoinAware
import app.sign.SignPaymentMethodViewModel
import timber.log.Timber
import app.ui.util.setThrottledOnClickListener
import app.ui.util.setupAccessibility
import app.ui.util.showSafely
import app.ui.util.toast

class SignPaymentMethodActivity : BaseActivity(), ScreenTrackable, KoinAware, MavericksView {

    /**
     * Inflated on first access; onCreate reaches it through setContentView before initView, so
     * every listener binds to the views actually on screen.
     */
    private val binding: HomeSignPaymentMethodBinding by lazy {
        HomeSignPaymentMethodBinding.inflate(layoutInflater)
    }

    private val tracker: AnalyticsAdapter by inject()
    private val kakaoPayIntentGenerator: KakaoPayIntentGenerator by inject()

    private val paymentViewModel: SignPaymentMethodViewModel by viewModel()

    /**
     * Also used as the prefix of every Tiara event name sent from this screen.
     */
    override val screenName: String = SCREEN_NAME
    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)
    override val pageViewCustomProperties: Map<String, String> get() = mapOf("type" to "new")

    /**
     * The later and submit buttons both log the same AppsFlyer event and finish; only register
     * keeps the activity open.
     */
    private fun initView() {
        with(binding) {
            later.setThrottledOnClickListener {
                tracker.logTiara(AnalyticsEvent.TiaraEvent(SCREEN_NAME + "_나중에"))
                tracker.logAppsflyer(AnalyticsEvent.AppsFlyerEvent("REGISTERED_CARDINFO"))
                finish()
            }
            submit.setThrottledOnClickListener {
                tracker.logTiara(AnalyticsEvent.TiaraEvent(SCREEN_NAME + "_다음"))
                tracker.logAppsflyer(AnalyticsEvent.AppsFlyerEvent("REGISTERED_CARDINFO"))
                finish()
            }
            register.setThrottledOnClickListener {
                tracker.logTiara(AnalyticsEvent.TiaraEvent(SCREEN_NAME + "_등록", mapOf("type" to "new")))
                // Runs in lifecycleScope, so intent creation is cancelled if the activity is
                // destroyed.
                lifecycleScope.launch {
                    // Wraps intent creation in a Result so that its failures are handled in one
                    // place below.
                    val result = try {
                        Result.success(
                            IntentFactory.kakaoPay(kakaoPayIntentGenerator, KakaoPayIntentGenerator.KakaoPayScreen.KakaoPayConnect)
                        )
                    } catch (e: CancellationException) {
                        // Cancellation is passed on instead of being reported as a failure
                        throw e
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                    result.onFailure { throwable ->
                        when (throwable) {
                            is KakaoPayIntentGenerator.TalkNotInstalledException -> {
                                this@SignPaymentMethodActivity.getTalkInstallDialog().showSafely()
                            }
                            else -> {
                                Timber.w(throwable)
                                toast(throwable.getDefaultMessage(this@SignPaymentMethodActivity, false))
                            }
                        }
                    }.onSuccess { intent ->
                        paymentViewModel.prepareConnectKakaoPay()
                        // The outcome comes back through handleKakaoPayResult; a null intent
                        // returns from the lambda without launching anything.
                        activityResultLauncher.launch(intent ?: return@onSuccess)
                    }
                }
            }
        }
    }

    private fun observePaymentProviders() {
        // The block runs only when paymentProviders holds a successful value, and only the first
        // method's name is shown: for methods [A, B], the register button reads A.
        paymentViewModel.onAsync(SignPaymentMethodState::paymentProviders) {
            if (it.methods.isNotEmpty()) {
                val brandName = it.methods.first()
                with(binding) {
                    messages.visibility = View.GONE
                    cardRegisterSuccess.visibility = View.VISIBLE
                    // After registration the user can only go forward: later is disabled, submit
                    // is enabled, and register stops taking clicks.
                    later.isEnabled = false
                    submit.isEnabled = true
                    register.text = brandName.name
                    register.isClickable = false
                    // Screen readers announce the card-name label followed by the brand name now
                    // on the button.
                    register.setupAccessibility {
                        it.text = "카드 이름, ${binding.register.text}"
                    }
                }
            }
        }
    }

    // Back press acts like the "later" button
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            binding.later.callOnClick()
        }
    }

    /**
     * Registered in a property initializer, so the registration happens during construction,
     * before the activity is started, as the Activity Result API requires.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleKakaoPayResult(result)
    }

    private fun handleKakaoPayResult(result: ActivityResult) {
        // Only failed results are handled, and only by logging their "reason" extra. A successful
        // connection shows up through the getMethods call in onResume when the user returns.
        if (result.resultCode != Activity.RESULT_OK) {
            val reason: String? = result.data?.extras?.getString("reason")
            Timber.w("kakaopay result error: %s", reason)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        observePaymentProviders()
        // Tied to this activity's lifecycle, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onResume() {
        super.onResume()
        // Refetched on every resume, including the return from the launched payment screen.
        paymentViewModel.getMethods()
    }

    /**
     * Left empty because the screen is updated through the onAsync subscription instead of this
     * callback.
     */
    override fun invalidate() {}

    companion object {
        const val SCREEN_NAME = "가입_카드_등록페이지"
    }
}
