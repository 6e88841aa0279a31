package com.kakao.rentcar.sharing.presentation.detail.station.map

import prinelin.PickupStationMapArgs
import app.renbeza.setRenbezaContent
import app.util.putMavericksArgs
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.lifecycleAwareLazy
import com.kakao.rentcar.common.presentation.core.RentcarBaseActivity
import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.rentcar.sharing.presentation.detail.station.detail.StationDetailActivity
import com.kakao.rentcar.sharing.presentation.detail.station.detail.StationDetailState
import prinelin.PrineLinScreen
import prinelin.PrineLinViewModel
import sensor.showFallbackErrorToast
import sharinglog.SharingLog.UsageStage
import station.detail.StationDetailViewModel

internal class PickupStationMapActivity : RentcarBaseActivity() {

    companion object {
        /**
         * Packs the station and usage stage as Mavericks args; `args` and both view models read
         * them back from the same extras.
         */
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
    val args: PickupStationMapArgs by argsDelegate
    /**
     * The class name is the key, so each view model type gets one activity-scoped instance. Both
     * receive the same intent args.
     */
    private val mapViewModelLazy = lifecycleAwareLazy(this) {
        MavericksViewModelProvider.get(
            PrineLinViewModel::class.java,
            PrineLinState::class.java,
            ActivityViewModelContext(this, intent.extras?.get("mavericks:arg")),
            PrineLinViewModel::class.java.name
        )
    }

    private val stationViewModelLazy = lifecycleAwareLazy(this) {
        MavericksViewModelProvider.get(
            StationDetailViewModel::class.java,
            StationDetailState::class.java,
            ActivityViewModelContext(this, intent.extras?.get("mavericks:arg")),
            StationDetailViewModel::class.java.name
        )
    }

    private val mapViewModel: PrineLinViewModel by mapViewModelLazy
    private val stationViewModel: StationDetailViewModel by stationViewModelLazy

    private fun observeState() = with(stationViewModel) {
        // uniqueOnly keyed by name, so a single successful result opens the detail screen once,
        // not again when observation restarts.
        onAsync(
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

        // The progress dialog follows isLoading: shown while true, dismissed otherwise.
        onEach(StationDetailState::isLoading) { loading ->
            when {
                loading -> showProgressDialog()
                else -> dismissProgressDialog()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRenbezaContent {
            PrineLinScreen(
                args,
                onBack = ::finish,
                onClose = ::finish,
                onRefresh = {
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
