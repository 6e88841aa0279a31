/*
 * Shows a completion screen with two buttons: one closes it, the other opens
 * VerificationPaymentMethodActivity for a result. Each click logs a Tiara event tagged type=old
 * before acting, and page views carry the same property. When the payment screen returns, this
 * screen finishes too, whatever the result. The binding is set as content before initView wires
 * the listeners, and back press reuses the "later" button.
 */
package com.kakao.t.presentation.verification

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.ScreenType
import analytics2.logTiara
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import base.ui.BaseActivity
import com.airbnb.mvrx.MavericksView
import app.databinding3.VerificationCompleteBinding
import app.koin4.KoinAware
import org.koin.android.ext.android.inject
import app.resources8.StringIds
import app.ui.util.applyBold
import app.ui.util.setThrottledOnClickListener

class VerificationCompleteActivity : BaseActivity(), ScreenTrackable, KoinAware, MavericksView {
    override val screenName = SCREEN_NAME

    /**
     * Inflated on first access in onCreate, then shared by initView and the back-press callback.
     */
    private val binding: VerificationCompleteBinding by lazy { VerificationCompleteBinding.inflate(layoutInflater) }

    private val tiaraLogger: AnalyticsAdapter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        initView()

        // Back press behaves like the "later" button, including its logging
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                binding.later.callOnClick()
            }
        })
    }

    /**
     * Left empty because this screen observes no Mavericks state, so there is nothing to redraw.
     */
    override fun invalidate() {
    }

    private fun initView() {
        binding.apply {
            titleText.text = getString(StringIds.home_verification_card_register_title).applyBold(this@VerificationCompleteActivity)

            binding.later.setThrottledOnClickListener {
                tiaraLogger.logTiara(AnalyticsEvent.TiaraClickEvent("가입_카드차량_안내페이지_나중에", mapOf("type" to "old")))
                finish()
            }

            optionalInformation.setThrottledOnClickListener {
                tiaraLogger.logTiara(AnalyticsEvent.TiaraClickEvent("가입_카드차량_안내페이지_추가정보", mapOf("type" to "old")))
                // Launched through paymentLauncher so this screen closes once the payment screen
                // comes back.
                paymentLauncher.launch(Intent(this@VerificationCompleteActivity, VerificationPaymentMethodActivity::class.java))
            }
        }
    }

    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * Activity Result API requires. The callback ignores the result code and data.
     */
    private val paymentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { finish() }

    companion object {
        const val SCREEN_NAME = "가입_카드_안내페이지"
    }

    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    /**
     * Sent with page-view logging, matching the type used by both click events.
     */
    override val pageViewCustomProperties: Map<String, String>
        get() = mapOf("type" to "old")
}
