/*
 * Hosts the season-ticket waiting list screen in Compose, backed by a Koin-injected view model. On
 * creation it builds the UI and loads the list, passing along whether it was opened from a deep
 * link, and each resume refreshes the list. The screen's callback sends the user to the main page
 * with a location search for season tickets.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.waiting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.design.typography.TDesignTheme
import app.destination.Destination
import app.parkingticket.ParkingTicketPeriod
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseActivity
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel
import parking.launcher.ParkingNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel
import parking.garrivex.waiting.ParkingGarriVexWaitingListScreenRoute
import parking.garrivex.waiting.GarriVexWaitingViewModel
import ui.dialog.LockScreen

class ParkingGarriVexWaitingListActivity : ParkingBaseActivity() {
    private val viewModel: GarriVexWaitingViewModel by viewModel()

    override fun getViewModel(): ParkingBaseViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initUi()
        // This extra holds the optional ref from newInstance, so it is null when no ref was given.
        val isFromDeeplink = intent.getStringExtra("is_from_deep_link")
        viewModel.fetchGarriVexWaitingList(isFromDeeplink)
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate, so the first display calls both the initial
        // fetch and a refresh.
        viewModel.refreshGarriVexWaitingList()
    }

    private fun initUi() {
        setContentWith {
            TDesignTheme {
                LockScreen(1)
                ParkingGarriVexWaitingListScreenRoute(viewModel = viewModel) {
                    ParkingNavigator.goToMainPage(
                        context = this@ParkingGarriVexWaitingListActivity,
                        deepLink = Destination.SearchByLocation.from(type = ParkingTicketPeriod.SEASON)
                    )
                }
            }
        }
    }

    companion object {
        fun newInstance(context: Context, ref: String?): Intent {
            return Intent(context, ParkingGarriVexWaitingListActivity::class.java).apply {
                ref?.let { putExtra("is_from_deep_link", it) }
            }
        }
    }
}
