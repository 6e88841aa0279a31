/*
 * Shows a map of one pickup station, started with the station and a usage stage as Mavericks
 * arguments. The detail action asks the station detail view model for a direction guide. Success
 * opens the station detail screen with that guide and the same station and stage, failure shows a
 * fallback error toast, and the loading flag shows or hides a progress dialog. Back and confirm
 * both just close the activity.
 */
package com.kakao.rentcar.sharing.presentation.detail.station.map

import prinelin.PickupStationMapArgs
import app.renbeza.setRenbezaContent
import app.util.putMavericksArgs
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.airbnb.mvrx.viewModel
import com.kakao.rentcar.common.presentation.core.RentcarBaseActivity
import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.rentcar.sharing.presentation.detail.station.detail.StationDetailActivity
import com.kakao.rentcar.sharing.presentation.detail.station.detail.StationDetailState
import prinelin.PrineLinScreen
import prinelin.PrineLinViewModel
import sensor.showFallbackErrorToast
import app.sharing.tiara.SharingTiaraLogger.UsageStage
import station.detail.StationDetailViewModel

internal class PickupStationMapActivity : RentcarBaseActivity() {

    companion object {
        fun getIntent(
            context: Context,
            station: Station,
            from: UsageStage
        ): Intent {
            val intent = Intent(context, PickupStationMapActivity::class.java)
            val args = PickupStationMapArgs(station, from)
            return intent.putMavericksArgs(args)
        }
    }
    private val argsDelegate = MavericksArgsDelegate()
    /**
     * Read through the delegate on every access, so it throws IllegalArgumentException whenever
     * the intent carries no args.
     */
    val args: PickupStationMapArgs by argsDelegate
    /**
     * Each view model type gets one activity-scoped instance; both receive the same intent args.
     */
    private val mapViewModel: PrineLinViewModel by viewModel()
    private val stationViewModel: StationDetailViewModel by viewModel()

    private fun observeState() {
        // uniqueOnly delivers a given result once per key, so a recreated activity that subscribes
        // again does not reopen the detail screen for a guide it already handled.
        stationViewModel.onAsync(
            StationDetailState::directionGuideAsync,
            uniqueOnly("directionGuideAsync"),
            onFail = { showFallbackErrorToast(it) },
            onSuccess = { directionGuide ->
                startActivity(
                    StationDetailActivity.getIntent(
                        baseContext,
                        args.station,
                        directionGuide,
                        args.from
                    )
                )
            },
        )

        stationViewModel.onEach(StationDetailState::isLoading) { loading ->
            when {
                loading -> showProgressDialog()
                else -> dismissProgressDialog()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRenbezaContent {
            // The detail click only starts the fetch; its result reaches the activity through the
            // observers registered in observeState.
            PrineLinScreen(
                args,
                onClickNavigationBack = ::finish,
                onClickConfirm = ::finish,
                onClickDetail = {
                    stationViewModel.fetchStationDirectionGuide(
                        args.station.id
                    )
                },
                viewModel = mapViewModel,
            )
        }
        observeState()
    }
}
