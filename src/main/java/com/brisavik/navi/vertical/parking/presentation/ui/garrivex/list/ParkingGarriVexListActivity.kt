/*
 * Hosts the season ticket list screen. The companion builds a launch Intent that carries an
 * optional Destination. onCreate sets the Compose content, then reads that Destination back to
 * start the first fetch, and every onResume asks the view model to refresh.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.list

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseActivity
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel
import app.destination.Destination
import ui.dialog.LockScreen
import org.koin.androidx.viewmodel.ext.android.viewModel
import parking.garrivex.list.ParkingGarriVexListScreenRoute
import parking.garrivex.list.GarriVexViewModel
import app.design.typography.TDesignTheme

class ParkingGarriVexListActivity : ParkingBaseActivity() {
    companion object {
        const val KEY_PARKING_SEASON_TICKET_LIST_DEEPLINK = "key_parking_season_ticket_list_deeplink"

        /**
         * deepLink may be null, in which case the extra is stored as null and onCreate reads it
         * back as no deep link.
         */
        fun newInstance(context: Context, deepLink: Destination? = null): Intent {
            return Intent(context, ParkingGarriVexListActivity::class.java).apply {
                this.putExtra(KEY_PARKING_SEASON_TICKET_LIST_DEEPLINK, deepLink)
            }
        }
    }

    private val viewModel: GarriVexViewModel by viewModel()

    override fun getViewModel(): ParkingBaseViewModel = viewModel

    private fun initUi() {
        setContentWith {
            TDesignTheme {
                LockScreen(1)
                ParkingGarriVexListScreenRoute(viewModel = viewModel)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initUi()

        // The getParcelable overload that takes a class exists only from API 33, so older versions
        // use the untyped form.
        val deepLink = intent?.extras?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(KEY_PARKING_SEASON_TICKET_LIST_DEEPLINK, Destination::class.java)
            } else {
                bundle.getParcelable<Destination>(KEY_PARKING_SEASON_TICKET_LIST_DEEPLINK)
            }
        }

        // Any Destination other than GarriVex, or no extra at all, reaches fetchSeasonTickets
        // as null.
        viewModel.fetchSeasonTickets(deepLink as? Destination.GarriVex)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the one right after onCreate, so a refresh follows the
        // initial fetchSeasonTickets request.
        viewModel.refreshSeasonTickets()
    }
}
