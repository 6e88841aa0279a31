/*
 * Shows a sign-up screen where the user can register a card through KakaoPay, and closes it when
 * the user taps complete or presses back. Tapping register builds a KakaoPay connect intent in a
 * lifecycle coroutine and tells the view model to prepare. It then launches the intent for a
 * result. On every resume the view model reloads payment methods. Once the list is non-empty, the
 * first method's name replaces the register button text.
 */
package com.kakao.t.presentation.verification

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent.AppsFlyerEvent
import analytics2.AnalyticsEvent.TiaraEvent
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
import app.databinding3.VerificationPaymentMethodBinding
import app.koin4.KoinAware
import app.norlario.getTalkInstallDialog
import app.error.getDefaultMessage
import app.identity.IntentFactory
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import payment4.PaymentProviders
import timber.log.Timber
import app.ui.util.setThrottledOnClickListener
import app.ui.util.setupAccessibility
import app.ui.util.showSafely
import app.ui.util.toast
import app.verification.VerificationPaymentMethodViewModel

/**
 * 가입 시 결제수단(카드) 등록 화면
 */
class VerificationPaymentMethodActivity : BaseActivity(), ScreenTrackable, KoinAware,
    MavericksView {

    companion object {
        /**
         * Used as the screen name reported for screen tracking.
         */
        const val SCREEN_NAME = "가입_카드_등록페이지"

    }

    override val screenName = SCREEN_NAME

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding by lazy { VerificationPaymentMethodBinding.inflate(layoutInflater) }
    private val tiaraLogger: AnalyticsAdapter by inject()
    private val kakaoPayIntentGenerator: KakaoPayIntentGenerator by inject()
    private val viewModel: VerificationPaymentMethodViewModel by viewModel()

    /**
     * Enabled from creation, so back press is always routed to the complete button. Back therefore
     * logs the same completion events and finishes the screen.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            binding.complete.callOnClick()
        }
    }

    /**
     * Registered at construction because result launchers must exist before the activity is
     * started. Results are passed to onKakaoPayResult.
     */
    private val activityResultLauncher = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onKakaoPayResult(it)
    }

    private fun initView() {
        // Both analytics events are sent before finishing, so they fire whether the user taps
        // complete or presses back.
        binding.complete.setThrottledOnClickListener {
            tiaraLogger.logTiara(TiaraEvent("가입_카드_등록페이지_완료"))
            tiaraLogger.logAppsflyer(AppsFlyerEvent("REGISTERED_CARDINFO"))

            finish()
        }

        binding.register.setThrottledOnClickListener {
            tiaraLogger.logTiara(TiaraEvent("가입_카드_등록페이지_등록", parameters = mapOf("type" to "old")))

            // Tied to the activity lifecycle, so the intent building stops if the screen is
            // destroyed.
            lifecycleScope.launch {
                val result = try {
                    // Any exception from building the intent becomes a failed Result, except
                    // cancellation, which is rethrown.
                    Result.success(
                        IntentFactory.kakaoPay(
                            kakaoPayIntentGenerator,
                            KakaoPayIntentGenerator.KakaoPayScreen.KakaoPayConnect
                        )
                    )
                } catch (e: CancellationException) {
                    // 코루틴 취소는 실패로 처리하지 않고 그대로 전파한다
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                // prepareConnectKakaoPay runs before the null check. A null intent therefore still
                // prepares the view model but launches nothing.
                result.fold(
                    onSuccess = {
                        viewModel.prepareConnectKakaoPay()
                        activityResultLauncher.launch(it ?: return@fold)
                    },
                    onFailure = {
                        when (it) {
                            is KakaoPayIntentGenerator.TalkNotInstalledException -> {
                                // A missing talk app gets a dedicated install dialog instead of a
                                // generic error toast.
                                showSafely(getTalkInstallDialog())
                            }

                            else -> {
                                // Any other failure is logged as a warning and shown to the user
                                // as a toast with the default message for that error.
                                Timber.w(it)
                                this@VerificationPaymentMethodActivity.toast(
                                    it.getDefaultMessage(this@VerificationPaymentMethodActivity, false)
                                )
                            }
                        }
                    }
                )
            }
        }
    }

    private fun observePaymentProviders() {
        // The callback runs only when paymentProviders has loaded successfully. An empty method
        // list leaves the screen unchanged.
        viewModel.onAsync(VerificationPaymentMethodState::paymentProviders) { providers: PaymentProviders ->
            if (providers.methods.isNotEmpty()) {
                val method = providers.methods.first()
                binding.messages.visibility = View.GONE
                binding.cardRegisterSuccess.visibility = View.VISIBLE
                binding.register.text = method.name
                // Stops the button from responding to taps once a card is shown.
                binding.register.isClickable = false
                binding.register.setupAccessibility {
                    it.text = "카드 이름, ${binding.register.text}"
                }
            }
        }
    }

    /**
     * A cancelled or failed result only logs the reason extra, which may be null. Success needs no
     * handling here because onResume reloads the methods.
     */
    private fun onKakaoPayResult(res: ActivityResult) {
        if (res.resultCode != Activity.RESULT_OK) {
            res.data?.extras?.getString("reason").let {
                Timber.w("kakaopay result error: %s", it)
            }
        }
    }

    /**
     * Left empty because views are updated through the onAsync subscription rather than full state
     * rendering.
     */
    override fun invalidate() {}

    override val pageViewCustomProperties: Map<String, String>
        get() = mapOf("type" to "old")

    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        initView()
        observePaymentProviders()

        onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    /**
     * Runs again after returning from KakaoPay, so a newly registered card appears without
     * explicit result handling.
     */
    override fun onResume() {
        super.onResume()

        viewModel.getMethods()
    }

}
