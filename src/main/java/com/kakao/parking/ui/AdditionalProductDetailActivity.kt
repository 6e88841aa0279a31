/*
 * Shows one additional product for a parking lot, taking both from the intent extras that
 * getIntent builds. The product goes to both this screen's view model and the inherited pick-flow
 * view model, while the lot goes only to the pick-flow one. Events from the screen's view model
 * then drive the title animation, leaving the screen, opening the company screen and, once the
 * privacy dialog callback runs, creating the pick.
 */
package com.kakao.parking.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.kakao.parking.api.model.AdditionalProduct
import com.kakao.parking.api.model.ParkingLot
import com.kakao.parking.databinding.AdditionalProductDetailBinding
import com.kakao.parking.dialog.ChangeDestinationDialog
import com.kakao.parking.presentation.additionalproduct.AdditionalProductViewModel2
import com.kakao.parking.util.analytics.ParkingAnalyticsLogger
import analytics2.ScreenTrackable

class AdditionalProductDetailActivity : ParkingPickFlowActivity(),
    ScreenTrackable {
    private lateinit var binding: AdditionalProductDetailBinding
    private val viewModel: AdditionalProductViewModel2 by viewModels()
    override val screenName: String = "주차_세차권_상세"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AdditionalProductDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.viewModel = viewModel
        // Setting the lifecycle owner lets LiveData bound in the layout push updates to the views;
        // without it the bound values would not refresh.
        binding.lifecycleOwner = this

        (intent.getSerializableExtra("ADDITIONAL_PRODUCT") as? AdditionalProduct)
            ?.let { additionalProduct ->
                viewModel.setAdditionalItem(additionalProduct)
                // The product is shared with the pick-flow view model so checkAndCreatePick can
                // use it; a missing or wrongly typed extra falls through to finish().
                parkingPickViewModel.setAdditionalItem(additionalProduct)
            }
            ?: run { finish() }
        (intent.getSerializableExtra("PARKING_LOT") as? ParkingLot)?.let {
            // A missing lot extra, including the null that getIntent allows, makes the elvis
            // branch finish the activity.
            parkingPickViewModel.setParkingLot(it)
        } ?: run { finish() }

        // Visible puts the title at its resting place, and hidden pushes it down by the toolbar's
        // height: a 56 px toolbar gives translationY 56, animated over 150 ms.
        viewModel.visibleTitle.observe(
            this, Observer { isVisible ->
                binding.title.animate()
                    .translationY(if (isVisible) 0F else binding.toolbar.height.toFloat())
                    .setDuration(150L)
                    .start()
            }
        )
        viewModel.clickBackEvent.observe(
            this, Observer {
                finish()
            }
        )
        viewModel.clickCompanyNameEvent.observe(
            this, Observer { additionalProduct ->
                startActivity(AdditionalProductCompanyActivity.getIntent(this, additionalProduct))
            }
        )
        viewModel.clickPayEvent.observe(
            this, Observer {
                // Pick creation and the pay analytics event run only from the callback passed to
                // the privacy dialog, not straight on the pay click.
                ChangeDestinationDialog.showPrivacyPolicyDialog(this) {
                    checkAndCreatePick(true)
                    ParkingAnalyticsLogger.parkingCarWashClickPay()
                }
            }
        )
    }

    companion object {
        /**
         * parkingLot may be null here, but onCreate then finishes the screen, so callers should
         * pass a lot.
         */
        fun getIntent(context: Context, additionalProduct: AdditionalProduct, parkingLot: ParkingLot?): Intent {
            return Intent(context, AdditionalProductDetailActivity::class.java)
                .putExtra("ADDITIONAL_PRODUCT", additionalProduct)
                .putExtra("PARKING_LOT", parkingLot)
        }
    }
}
