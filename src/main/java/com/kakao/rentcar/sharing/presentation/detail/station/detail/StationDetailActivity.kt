/*
 * Shows a station detail screen built entirely from arguments carried in the launching intent.
 * getIntent wraps a Station, its StationDirectionGuide and the usage stage into StationDetailArgs
 * stored as Mavericks args. The args delegate reads them back on each access. onCreate renders
 * StationDetailScreen with the station title and the guide as given, so nothing is fetched here.
 * Back navigation finishes the activity.
 */
package com.kakao.rentcar.sharing.presentation.detail.station.detail

import app.format.AnalyticsScreen
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.kakao.rentcar.common.presentation.core.RentcarBaseActivity
import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.rentcar.sharing.domain.entity.StationDirectionGuide
import app.renbeza.setRenbezaContent
import station.detail.StationDetailArgs
import station.detail.StationDetailScreen
import app.sharing.tiara.SharingTiaraLogger
import app.util.putMavericksArgs

internal class StationDetailActivity : RentcarBaseActivity(), AnalyticsScreen {
    /**
     * Each read goes through the reader, which throws IllegalArgumentException when the intent
     * lacks these args.
     */
    private val args: StationDetailArgs by StationDetailArgsReader()

    override val screenName: String = "\uce74\uc170\uc5b4\ub9c1_\uc2a4\ud14c\uc774\uc158\uc0c1\uc138"
    override val screenNameForAppsFlyer: String?
        get() = null
    override val pageViewMeta: Map<String, String>
        get() = mapOf("id" to args.from.value)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRenbezaContent {
            StationDetailScreen(
                title = args.station.title,
                directionGuide = args.stationDirectionGuide,
                onClickNavigationBack = { finish() }
            )
        }
    }

    companion object {
        /**
         * The caller must already hold the direction guide, because this screen only displays what
         * the intent carries.
         */
        fun getIntent(
            context: Context,
            station: Station,
            stationDirectionGuide: StationDirectionGuide,
            from: SharingTiaraLogger.UsageStage
        ): Intent {
            return Intent(context, StationDetailActivity::class.java).also {
                it.putMavericksArgs(
                    StationDetailArgs(
                        station = station,
                        stationDirectionGuide = stationDirectionGuide,
                        from = from,
                    )
                )
            }
        }
    }
}
