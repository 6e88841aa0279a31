/*
 * Shows the sign-up completion screen and offers two exits, each logging a Tiara event with type
 * "new" first. "Later" restarts the app flow and finishes this screen. The optional-information
 * button runs two screens in a chain: payment method, then vehicle registration, then an app
 * restart. Each step starts from the previous launcher's result callback. The back press reuses
 * the "later" handler, so both exits log and restart the same way.
 */
package com.kakao.t.presentation.sign

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.ScreenType
import analytics2.logTiara
import app.databinding3.VerificationCompleteBinding
import app.koin4.KoinAware
import app.navigation.Navigation
import app.resources8.StringIds
import app.ui.util.applyBold
import app.ui.util.setThrottledOnClickListener
import base.ui.BaseActivity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.airbnb.mvrx.MavericksView
import org.koin.android.ext.android.inject

class SignCompleteActivity :
    BaseActivity(),
    ScreenTrackable,
    KoinAware,
    MavericksView {

    /**
     * Declares TIARA as the only screen type this screen reports to.
     */
    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    override val screenName: String = "가입_카드차량_안내페이지"

    companion object {
        const val SCREEN_NAME = "가입_카드차량_안내페이지"
    }

    /**
     * Inflation waits until first use, which is setContentView in onCreate, so layoutInflater is
     * available by then.
     */
    private val binding: VerificationCompleteBinding by lazy {
        VerificationCompleteBinding.inflate(layoutInflater)
    }

    private val tiaraLogger: AnalyticsAdapter by inject()

    // After the payment method screen returns, continue with vehicle registration
    private val paymentMethodLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The result is never inspected, so vehicle registration starts whether payment setup
            // finished or was cancelled. vehicleLauncher is read only when this callback runs,
            // after construction.
            vehicleLauncher.launch(Navigation.vehicle(this, "SIGN_UP"))
        }

    // After vehicle registration returns, restart the app flow
    private val vehicleLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The result is ignored here too, so every return from vehicle registration leads to a
            // restart.
            startActivity(Navigation.restart())
        }

    override val pageViewCustomProperties: Map<String, String>
        get() = mapOf(
            "type" to "new"
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()

        // Back press replays the "later" click, logging that event and restarting instead of
        // returning to the previous screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                binding.later.callOnClick()
            }
        })
    }

    /**
     * There is no Mavericks state to render.
     */
    override fun invalidate() {}

    private fun initView() {
        binding.titleText.text = getString(StringIds.home_register_complete_title).applyBold(this)

        binding.later.setThrottledOnClickListener {
            tiaraLogger.logTiara(
                AnalyticsEvent.TiaraEvent(
                    page = "가입_카드차량_안내페이지_나중에",
                    parameters = mapOf("type" to "new")
                )
            )
            // The restart is started before finish() so this completion screen does not remain
            // behind it.
            startActivity(Navigation.restart())
            finish()
        }

        binding.optionalInformation.setThrottledOnClickListener {
            tiaraLogger.logTiara(
                AnalyticsEvent.TiaraEvent(
                    page = "가입_카드차량_안내페이지_추가정보",
                    parameters = mapOf("type" to "new")
                )
            )
            // Launching through paymentMethodLauncher lets its callback continue to vehicle
            // registration.
            val intent = Intent(this, SignPaymentMethodActivity::class.java)
            paymentMethodLauncher.launch(intent)
        }
    }
}
