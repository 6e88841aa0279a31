/*
 * Shows a guide screen before any vehicle is registered and offers vehicle registration from its
 * bottom button. Each emission of the vehicle list asks SiteInfoViewModel for auto-pick users. If
 * that list is non-empty the screen closes; otherwise the vehicle section, button label and
 * activity result are refreshed. Vehicle picker outcomes are forwarded to SiteInfoViewModel, and
 * activity results are routed through VehicleMediator. Guide texts come from string resources with
 * placeholders substituted, and the images are scaled to the screen width.
 */
package com.kakao.parking.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.distinctUntilChanged
import com.jakewharton.rxbinding3.view.clicks
import com.kakao.taxi.R
import com.kakao.parking.databinding.ParkingGuideBinding
import com.kakao.parking.domain.model.PickType
import com.kakao.parking.presentation.siteinfo.SiteInfoViewModel
import com.kakao.parking.ui.adapter.VehicleListAdapter
import com.kakao.parking.util.analytics.ParkingAnalyticsLogger
import app.ui.util.format
import com.kakao.t.common.util.DimensionUtils
import com.kakao.t.library.vehicle.VehicleMediator
import app.vehicle.VehicleViewModel
import app.vehicle.SelectVehicleResult as VehicleSelection
import com.kakao.t.library.analytics.AnalyticsPage
import com.kakao.t.library.user.domain.repository.UserRepository
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber
import app.rx.gone
import app.rx.throttleSec
import app.rx.visible

class OnSitePlusGuideBeforeRegisterActivity : ParkingBaseActivity(), AnalyticsPage {

    override val screenName: String
        get() = "주차_플러스안내"

    companion object {
        fun getIntent(context: Context): Intent {
            return Intent(context, OnSitePlusGuideBeforeRegisterActivity::class.java)
        }

        const val RESULT_CODE_VEHICLE_REGISTERED = 6666
    }

    private lateinit var binding: ParkingGuideBinding
    /**
     * Set in onCreate; the safe call in onActivityResult skips forwarding while it is still null.
     */
    private var activityResultHandler: VehicleMediator? = null

    private val onSiteViewModel: SiteInfoViewModel by viewModel()
    /**
     * Koin builds this view model with the PARKING last-vehicle source as its parameter.
     */
    private val vehicleViewModel: VehicleViewModel by viewModel { parametersOf(UserRepository.LastVehicleSource.PARKING) }
    private val vehicleAdapter by lazy { VehicleListAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ParkingGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)

        activityResultHandler = VehicleMediator(this, vehicleViewModel)
        observeViewModels()
        setupBottomButton()
        bindGuideTexts()
    }

    private fun setupBottomButton() {
        // Throttling drops repeated taps inside the window, so a quick double tap starts a single
        // registerVehicle call and logs one click event.
        binding.buttonBottom.clicks()
            .throttleSec(500L)
            .subscribe {
                vehicleViewModel.registerVehicle(null)
                ParkingAnalyticsLogger.parkingOnSiteGuideClickRegister()
            }
    }

    private fun observeViewModels() {
        // The list's contents are ignored here; any emission triggers the auto-pick lookup, and
        // its answer arrives in the autoPickUsers observer below, which then reads this list's
        // current value.
        vehicleViewModel.vehicleList.observe(this) {
            onSiteViewModel.getAutoPickUsers()
        }

        vehicleViewModel.selectedVehicle.observe(this) { result ->
            Timber.i("selectedVehicle:${result.first} ${result.second}")
            // Only the pair's second element drives the update: Select passes its vehicle on,
            // while Cancel and Dismiss both clear the selection to null.
            when (val selection = result.second) {
                is VehicleSelection.Select -> onSiteViewModel.setSelectedVehicle(selection.vehicle)
                is VehicleSelection.Cancel, is VehicleSelection.Dismiss -> onSiteViewModel.setSelectedVehicle(null)
            }
        }

        onSiteViewModel.confirmAutoCommand.observe(this) { command ->
            confirmAuto { showOnSitePlusApply(command) }
        }
        // The first element goes to the confirmation step, and the second is used only inside the
        // callback that opens the apply screen.
        onSiteViewModel.confirmOnSitePickCommand.observe(this) { command ->
            confirmOnSitePick(command.first) { showOnSiteApply(command.second!!) }
        }
        onSiteViewModel.autoPickUsers.observe(this) { users ->
            if (users.isNotEmpty()) {
                // The activity closes here without setting a result of its own, so any result set
                // by an earlier updateVehicleListState call is the one delivered.
                finish()
            } else {
                updateVehicleListState()
            }
        }
        // The popup is requested only when the mode differs from the previous emission, so
        // repeated equal values do not show it again.
        onSiteViewModel.onSiteInfo.distinctUntilChanged().observe(this) { onSiteInfoMode ->
            onSiteViewModel.showOnSiteInfoPopup(onSiteInfoMode)
        }
    }

    private fun bindGuideTexts() {
        val appName = getString(R.string.parking_t_app_name)
        // The placeholder together with its trailing space is removed first, so "A
        // **[{car_number}]** B" becomes "A B" rather than "A  B" with a double space.
        val desc1 = getString(R.string.parking_auto_pass_pick_desc_1).replace("{app_name}", appName)
            .let { if (it.contains("**[{car_number}]** ")) it.replace("**[{car_number}]** ", "") else it.replace("**[{car_number}]**", "") }
        val desc2 = format(R.string.parking_auto_pass_pick_desc_2, this, "app_name" to appName)
        val desc4 = format(R.string.parking_auto_pass_pick_desc_4, this, "app_name" to appName)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        // The cancel line of the shared guide layout is hidden on this screen.
        binding.viewAutoGuide.tvAutoCancel.visibility = View.GONE
        binding.viewAutoGuide.tvAutoGuideDesc1.text = desc1
        binding.viewAutoGuide.tvAutoGuideDesc2.text = desc2

        binding.viewAutoGuide.tvAutoGuideDesc4.text = desc4
        binding.viewAutoGuide.tvAutoGuideDesc6.text =
            getString(R.string.parking_auto_pass_pick_desc_6).let {
                if (it.contains("**[{car_number}]** ")) it.replace("**[{car_number}]** ", "") else it.replace(
                    "**[{car_number}]**",
                    ""
                )
            }

        adjustAdvantageImageHeights()
        binding.viewAutoAdvantage.ivAutoPoint1.clipToOutline = true
        binding.viewAutoAdvantage.ivAutoPoint2.clipToOutline = true
        binding.viewAutoAdvantage.ivAutoPoint3.clipToOutline = true
    }

    private fun adjustAdvantageImageHeights() {
        val displayMetrics = resources.displayMetrics
        // Scale relative to a 360dp-wide screen
        val density = displayMetrics.widthPixels / displayMetrics.density / 360

        // The base dp heights scale with the factor above; a 1080px-wide screen at density 2.0 is
        // 540dp wide, giving a factor of 1.5, so these images become 330dp tall and the top image
        // becomes 600dp.
        binding.viewAutoAdvantage.ivAutoPoint1.layoutParams.height = DimensionUtils.dpToPx(this, 220 * density)
        binding.viewAutoAdvantage.ivAutoPoint2.layoutParams.height = DimensionUtils.dpToPx(this, 220 * density)
        binding.viewAutoAdvantage.ivAutoPoint3.layoutParams.height = DimensionUtils.dpToPx(this, 220 * density)
        binding.ivAutoTop.layoutParams.height = DimensionUtils.dpToPx(this, 400 * density)
    }

    private fun updateVehicleListState() {
        // Only vehicles marked valid are shown, and a null list is handled the same as an empty
        // one.
        val vehicles = vehicleViewModel.vehicleList.value?.filter { it.isValid }
        if (vehicles.isNullOrEmpty()) {
            binding.layoutVehicles.gone()
            binding.buttonBottom.text =
                getString(R.string.parking_on_site_plus_guide_car_register_1)
            // With no valid vehicle the result is RESULT_CANCELED; otherwise it is RESULT_OK.
            // Either value is returned to the caller when the activity finishes.
            setResult(Activity.RESULT_CANCELED)
        } else {
            binding.layoutVehicles.visible()
            binding.recyclerView.adapter = vehicleAdapter
            vehicleAdapter.setItems(vehicles)
            binding.buttonBottom.text =
                getString(R.string.parking_on_site_plus_guide_car_register_2)
            setResult(Activity.RESULT_OK)
            // The on-site pick availability check runs only when at least one valid vehicle
            // exists.
            onSiteViewModel.checkOnSitePickAvailable(PickType.SINGLE_PICK)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The mediator receives every result after the superclass has handled it.
        activityResultHandler?.handleActivityResult(requestCode, resultCode, data)
    }
}
