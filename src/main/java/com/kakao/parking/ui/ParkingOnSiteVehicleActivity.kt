/*
 * Reads an OnSitePickResult from the launching intent and routes by how many recent pick logs it
 * holds: none closes the screen, one is routed at once, and several open a vehicle picker limited
 * to those cars. The picker's answer returns through the view model's selectedVehicle LiveData and
 * is matched back to its log. Routing runs PickCheckUseCase in a coroutine, starts the next screen
 * and finishes. onCreate must set both lateinit fields before observing or routing.
 */
package com.kakao.parking.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.kakao.parking.data.model.ParkingInOutLog
import com.kakao.parking.presentation.parkingpass.registration.ParkingPassRegistrationFragment
import com.kakao.t.library.user.domain.repository.UserRepository.LastVehicleSource
import com.kakao.t.library.vehicle.VehicleMediator
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.vehicle.SelectVehicleResult
import app.vehicle.VehicleViewModel
import com.kakao.parking.domain.model.OnSitePickResult
import com.kakao.parking.domain.usecase.PickCheckUseCase

/**
 * 최근 입차 기록의 차량이 여러 대이면 차량을 고르게 한 뒤 다음 화면으로 보내는 화면입니다.
 */
class ParkingOnSiteVehicleActivity : ParkingBaseActivity() {
    private val viewModel by viewModel<VehicleViewModel> {
        parametersOf(LastVehicleSource.PARKING)
    }

    private val pickCheckUseCase = PickCheckUseCase()

    private lateinit var vehicleMediator: VehicleMediator

    private lateinit var onSitePicks: OnSitePickResult

    private fun observeVehicleEvents() {
        viewModel.selectedVehicle.observe(this) {
            val (key, state) = it
            // Results carry a request key, so answers to requests other than this screen's own are
            // ignored.
            if (key != SELECT_VEHICLE_KEY) return@observe

            if (state is SelectVehicleResult.Select) {
                // A chosen car whose id matches no log is ignored, and the screen stays open.
                val selectedVehicle = onSitePicks.recentlyPickLogs.find { log -> log.car.id == state.vehicle.id }
                    ?: return@observe
                routeToNextScreen(selectedVehicle)
            } else {
                finish()
            }
        }
        viewModel.cancelChangeVehicleEvent.observe(this) { _ ->
            finish()
        }
    }

    /**
     * Launched in lifecycleScope, so the suspending check is cancelled if the activity is
     * destroyed first.
     */
    private fun routeToNextScreen(selectedVehicle: ParkingInOutLog): Job = lifecycleScope.launch {
        val hasRecentlyPick = pickCheckUseCase(selectedVehicle.car.id)
        // A lot with usableAuto and no recent pick goes to registration; otherwise the ready
        // screen gets every log plus the chosen car id.
        val intent = if (selectedVehicle.parkingLot.usableAuto && !hasRecentlyPick) {
            ParkingPassRegistrationFragment.newIntent(this@ParkingOnSiteVehicleActivity, selectedVehicle)
        } else {
            PickCreateAndReadyOnSiteActivity.getIntent(
                this@ParkingOnSiteVehicleActivity,
                onSitePicks.recentlyPickLogs,
                selectedVehicle.car.id
            )
        }
        startActivity(intent)
        // Finishing after starting keeps this screen out of the back stack.
        finish()
    }

    private fun handleInitialPicks() {
        when (onSitePicks.recentlyPickLogs.size) {
            1 -> routeToNextScreen(onSitePicks.recentPickLog)
            0 -> finish()
            else -> {
                // Adding a vehicle is hidden, and only cars that appear in the pick logs can be
                // chosen.
                viewModel.changeVehicle(
                    SELECT_VEHICLE_KEY,
                    showAddVehicle = false,
                    selectableVehicleIdList = onSitePicks.recentlyPickLogs.map { it.car.id }
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Relies on vehicleMediator being set in onCreate before any result arrives.
        vehicleMediator.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vehicleMediator = VehicleMediator(this, viewModel)
        // A missing or wrongly typed extra closes the screen and returns before any observer is
        // registered.
        onSitePicks = (intent.getSerializableExtra(EXTRA_ON_SITE_PICKS) as? OnSitePickResult) ?: run {
            finish()
            return
        }
        observeVehicleEvents()
        handleInitialPicks()
    }

    companion object {
        private const val SELECT_VEHICLE_KEY = "selected_vehicle"
        private const val EXTRA_ON_SITE_PICKS = "on_site_picks"

        fun getIntent(context: Context, onSitePicks: OnSitePickResult) =
            Intent(context, ParkingOnSiteVehicleActivity::class.java).apply {
                // Uses the same key that onCreate reads back.
                putExtra(EXTRA_ON_SITE_PICKS, onSitePicks)
            }
    }
}
