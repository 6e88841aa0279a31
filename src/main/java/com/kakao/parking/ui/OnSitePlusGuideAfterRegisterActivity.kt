/*
 * Shows a guide screen that lists the user's valid vehicles together with their auto-pick
 * registrations. onCreate inflates the layout, creates a VehicleMediator, registers observers,
 * wires the bottom button and fills the static texts. Each vehicle list emission triggers an
 * auto-pick fetch. An empty result redirects to OnSitePlusGuideBeforeRegisterActivity and closes
 * this screen. Otherwise the adapter gets both lists. Tapping a vehicle opens
 * PickCancelOnSitePlusActivity for a result, and an OK result invalidates the selected vehicle.
 */
package com.kakao.parking.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jakewharton.rxbinding3.view.clicks
import com.kakao.taxi.R
import com.kakao.parking.databinding.ParkingAutoGuideAfterRegisterBinding
import com.kakao.parking.presentation.siteinfo.SiteInfoViewModel
import com.kakao.parking.ui.autopick.AutoPickVehicleAdapter
import app.ui.util.applyHighlight
import app.ui.util.format
import app.util2.dpToPx
import com.kakao.t.library.vehicle.VehicleMediator
import app.vehicle.VehicleViewModel
import com.kakao.t.library.analytics.AnalyticsPage
import com.kakao.t.library.user.domain.repository.UserRepository
import app.rx.IntentExtras
import app.rx.gone
import app.rx.throttleSec
import app.rx.visible
import io.reactivex.disposables.Disposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class OnSitePlusGuideAfterRegisterActivity : ParkingBaseActivity(), AnalyticsPage {

    private lateinit var binding: ParkingAutoGuideAfterRegisterBinding
    /**
     * Set once in onCreate. It receives every activity result before this screen checks its own
     * request code.
     */
    private var selectorHandler: VehicleMediator? = null

    override val screenName: String = "주차_플러스안내"

    companion object {
        private const val IS_PARKING = "is_parking"

        /**
         * isParking defaults to false, which makes the toolbar show the close icon.
         */
        fun getIntent(context: Context, isParking: Boolean = false): Intent {
            return Intent(context, OnSitePlusGuideAfterRegisterActivity::class.java).putExtra(IS_PARKING, isParking)
        }
    }

    private val autoPickViewModel: SiteInfoViewModel by viewModel()
    /**
     * Passes the PARKING source into the Koin definition of VehicleViewModel.
     */
    private val vehicleViewModel: VehicleViewModel by viewModel {
        parametersOf(UserRepository.LastVehicleSource.PARKING)
    }
    private val adapter by lazy { AutoPickVehicleAdapter() }

    /**
     * Tags the launch of the cancel screen so that onActivityResult can recognise its result.
     */
    private val requestCode = 908

    private val Intent.isParking: Boolean by IntentExtras.boolean(IS_PARKING)

    private fun startPickCancel(autoPickUserId: String, carNumber: String) {
        startActivityForResult(
            PickCancelOnSitePlusActivity.getIntent(
                context = this,
                autoPickUserId = autoPickUserId,
                carNumber = carNumber,
            ),
            requestCode
        )
    }

    private fun bindRegisterButton() {
        // Clicks are throttled with throttleSec, so rapid repeated taps do not each call
        // registerVehicle(null).
        binding.buttonBottom.clicks().throttleSec(500L).subscribe {
            vehicleViewModel.registerVehicle(null)
        }
    }

    private fun observeViewModels() {
        // Every new vehicle list triggers a fresh auto-pick fetch. The list is drawn only after
        // those users arrive, so populateVehicleList reads both values together.
        vehicleViewModel.vehicleList.observe(this) {
            autoPickViewModel.getAutoPickUsers()
        }
        autoPickViewModel.autoPickUsers.observe(this) {
            // With no auto-pick users this screen does not apply, so it opens the before-register
            // guide and finishes.
            if (it.isEmpty()) {
                startActivity(
                    OnSitePlusGuideBeforeRegisterActivity.getIntent(this)
                )
                finish()
            } else
                populateVehicleList()
        }
    }

    private fun setupViews() {
        val appName = this.getString(R.string.parking_t_app_name)

        // Fills in the app name and drops the car number placeholder. The variant with a trailing
        // space is checked first so that removing it leaves no double space.
        val desc1 = this.getString(R.string.parking_auto_pass_pick_desc_1)
            .replace("{app_name}", appName)
            .let { text ->
                if (text.contains("**[{car_number}]** "))
                    text.replace("**[{car_number}]** ", "")
                else text.replace("**[{car_number}]**", "")
            }
        val desc2 = R.string.parking_auto_pass_pick_desc_2.format(this, "app_name" to appName)
        val desc4 = R.string.parking_auto_pass_pick_desc_4.format(this, "app_name" to appName)

        // The close icon replaces the default one only outside parking mode. The navigation click
        // finishes the screen in both cases.
        if (!intent.isParking) {
            binding.toolbar.setNavigationIcon(R.drawable.ico_24_close)
        }
        binding.toolbar.setNavigationOnClickListener { finish() }

        binding.tvAutoTitle.text = getString(R.string.parking_auto_pass_guide_using_title).applyHighlight(this)
        adjustAdvantageImageHeights()
        // Clipping to the outline makes each image follow the shape of its view's outline.
        binding.viewAutoAdvantage.ivAutoPoint1.clipToOutline = true
        binding.viewAutoAdvantage.ivAutoPoint2.clipToOutline = true
        binding.viewAutoAdvantage.ivAutoPoint3.clipToOutline = true

        binding.viewAutoGuide.tvAutoCancel.gone()
        binding.viewAutoGuide.tvAutoGuideDesc1.text = desc1
        binding.viewAutoGuide.tvAutoGuideDesc2.text = desc2
        binding.viewAutoGuide.tvAutoGuideDesc4.text = desc4
        binding.viewAutoGuide.tvAutoGuideDesc6.text = getString(R.string.parking_auto_pass_pick_desc_6)
            .let { text ->
                if (text.contains("**[{car_number}]** "))
                    text.replace("**[{car_number}]** ", "")
                else text.replace("**[{car_number}]**", "")
            }

        binding.recyclerView.adapter = adapter

        bind(
            adapter.select().subscribe { selected ->
                val autoPickUser = autoPickViewModel.autoPickUsers.value?.lastOrNull { it.car.id == selected.id }
                if (autoPickUser != null) {
                    startPickCancel(
                        autoPickUserId = autoPickUser.id,
                        carNumber = autoPickUser.car.number.orEmpty()
                    )
                }
            }
        )
    }

    /** Keeps [disposable] until the screen is destroyed. */
    private fun bind(disposable: Disposable) {
        disposable.bind()
    }

    private fun adjustAdvantageImageHeights() {
        val displayMetrics = resources.displayMetrics
        val dpWidth: Float = displayMetrics.widthPixels / displayMetrics.density
        // Scales against a 360dp-wide reference. For example, a 1080px screen at density 3 is
        // 360dp, so the ratio is 1 and each image is 220dp tall. At 411dp the ratio is about 1.14,
        // giving about 251dp.
        val ratio: Float = dpWidth / 360
        binding.viewAutoAdvantage.ivAutoPoint1.layoutParams.height = dpToPx(220f.times(ratio))
        binding.viewAutoAdvantage.ivAutoPoint2.layoutParams.height = dpToPx(220f.times(ratio))
        binding.viewAutoAdvantage.ivAutoPoint3.layoutParams.height = dpToPx(220f.times(ratio))
    }

    private fun populateVehicleList() {
        // If the vehicle list has not been loaded yet, nothing is shown and the vehicle section
        // stays hidden.
        val vehicleList = vehicleViewModel.vehicleList.value
        if (vehicleList != null) {
            // 유효한 차만 필터링
            val validVehicleList = vehicleList.filter { it.isValid }
            // A missing auto-pick value falls back to an empty list, so the adapter still receives
            // the valid vehicles.
            val autoPickUsers = autoPickViewModel.autoPickUsers.value ?: emptyList()
            binding.layoutVehicles.visible()
            adapter.setItems(validVehicleList, autoPickUsers)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        selectorHandler?.handleActivityResult(requestCode, resultCode, data)
        // Only an OK result from the cancel screen invalidates the selected vehicle. Other results
        // are left to the mediator.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            vehicleViewModel.invalidateSelectedVehicle()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before the button and view setup, because both read it.
        binding = ParkingAutoGuideAfterRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        selectorHandler = VehicleMediator(this, vehicleViewModel)
        observeViewModels()
        bindRegisterButton()
        setupViews()
    }
}
