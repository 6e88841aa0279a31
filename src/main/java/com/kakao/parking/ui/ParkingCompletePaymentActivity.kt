/*
 * Shows a payment-complete screen. The companion builder packs a Pick and an AdditionalProduct
 * into an Intent, and onCreate reads them back into the view model the layout is bound to.
 * View-model events then drive the toolbar animation and the jump to parking home, which the back
 * button also triggers.
 */
package com.kakao.parking.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.kakao.parking.api.model.AdditionalProduct
import com.kakao.parking.api.model.Pick
import com.kakao.parking.databinding.CompletePaymentBinding
import com.kakao.parking.presentation.payment.CompletePaymentViewModel
import com.kakao.parking.util.analytics.ParkingAnalyticsLogger
import analytics2.ScreenTrackable

internal class ParkingCompletePaymentActivity : ParkingBaseActivity(), ScreenTrackable {
    override val screenName = "주차_결제완료_세차"
    private val paymentViewModel by viewModels<CompletePaymentViewModel>()
    private lateinit var binding: CompletePaymentBinding

    override fun onBackPressed() {
        gotoParkingHome()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CompletePaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.viewModel = paymentViewModel
        // Setting the lifecycle owner lets LiveData expressions in the layout refresh while the
        // activity is active.
        binding.lifecycleOwner = this
        (intent.getSerializableExtra("PICK") as? Pick)?.apply {
            paymentViewModel.pick = this
        } ?: run {
            // A missing extra, or one of another type, finishes the activity; the product extra
            // below is handled the same way.
            finish()
        }
        (intent.getSerializableExtra("ADDITIONAL_PRODUCT") as? AdditionalProduct)?.apply {
            paymentViewModel.additionalProduct = this
        } ?: run {
            finish()
        }
        paymentViewModel.visibleTitle.observe(this, Observer {
            // True slides the toolbar back to its resting place; false moves it down by its own
            // height, e.g. 56 px for a 56 px toolbar.
            binding.toolbar.animate().translationY(if (it) 0f else binding.toolbar.height.toFloat())
                .setDuration(150).start()
        })
        paymentViewModel.clickGotoMainEvent.observe(this, Observer {
            gotoParkingHome()
            ParkingAnalyticsLogger.parkingCarWashClickMain()
        })
    }

    companion object {
        /**
         * These extra keys must match the ones onCreate reads.
         */
        fun getIntent(context: Context, pick: Pick, additionalProduct: AdditionalProduct): Intent =
            Intent(context, ParkingCompletePaymentActivity::class.java)
                .putExtra("PICK", pick)
                .putExtra("ADDITIONAL_PRODUCT", additionalProduct)
    }
}
