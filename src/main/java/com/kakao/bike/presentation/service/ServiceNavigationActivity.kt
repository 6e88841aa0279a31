/*
 * Routes to the riding, auth or main screen based on intent extras and the trip service's current
 * status, then finishes itself. onCreate first honors an explicit must-ride request and otherwise
 * switches on TripManageService.serviceStatus. In the RIDING and PAUSE cases it falls back to an
 * asynchronous active-trip lookup when no id was passed. Each start method puts the home intent
 * beneath the target screen, so Back from the target returns home.
 */
package com.kakao.bike.presentation.service

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import com.brisavik.newbike.vertical.BikeKoinComponent
import com.kakao.bike.presentation.base.BikeBaseActivity
import com.kakao.bike.presentation.screen.auth.auth.AuthActivity
import com.kakao.bike.presentation.screen.main.MainActivity
import com.kakao.bike.presentation.screen.riding.RidingActivity
import com.kakao.bike.usecase.ActiveTripUseCase
import app.api6.AppNavigator
import org.koin.core.component.inject

class ServiceNavigationActivity : BikeBaseActivity(), BikeKoinComponent {

    private val navigator by inject<AppNavigator>()
    private val tripUseCase by inject<ActiveTripUseCase>()

    /**
     * The riding screen and any parent activities declared for it go on top of home, and finish()
     * keeps this routing activity out of the back stack.
     */
    private fun startRidingScreen(tripId: Long) {
        TaskStackBuilder.create(this)
            .addNextIntent(navigator.getHomeIntentForClearTop())
            .addNextIntentWithParentStack(RidingActivity.newIntent(this, tripId))
            .startActivities()
        finish()
    }

    /**
     * Same stack shape as startRidingScreen, with AuthActivity on top.
     */
    private fun startAuthScreen() {
        TaskStackBuilder.create(this)
            .addNextIntent(navigator.getHomeIntentForClearTop())
            .addNextIntentWithParentStack(AuthActivity.newIntent(this))
            .startActivities()
        finish()
    }

    private fun startMainScreen() {
        TaskStackBuilder.create(this)
            .addNextIntent(navigator.getHomeIntentForClearTop())
            .addNextIntentWithParentStack(MainActivity.newIntent(this))
            .startActivities()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // -1 marks a missing id; an intent built by newIntent with a null tripId carries neither
        // extra.
        val _tripId = intent.getLongExtra("EXTRA_TRIP_ID", -1)
        // Example: newIntent(ctx, 42, mustRiding = true) opens riding for trip 42 whatever the
        // status is, while newIntent(ctx, 42) leaves the choice to the status, so QUIT still opens
        // the main screen.
        if (intent.getBooleanExtra("EXTRA_MUST_RIDING", false) && _tripId != -1L) {
            startRidingScreen(_tripId)
            return
        }

        when (TripManageService.serviceStatus) {
            TripManageService.ServiceStatus.QUIT -> startMainScreen()
            TripManageService.ServiceStatus.REQUEST_TRIP -> startAuthScreen()
            TripManageService.ServiceStatus.RIDING, TripManageService.ServiceStatus.PAUSE -> {
                // Without a trip id in the intent, the active trip is looked up first
                if (_tripId == -1L) {
                    // If the lookup fails, the activity finishes without navigating anywhere.
                    tripUseCase()
                        .subscribe({ tripId ->
                            startRidingScreen(tripId)
                        }, {
                            finish()
                        }).bind()
                } else {
                    startRidingScreen(_tripId)
                }
            }
        }
    }

    companion object {
        /**
         * A null tripId adds no extras, so mustRiding is ignored in that case.
         */
        fun newIntent(context: Context, tripId: Long? = null, mustRiding: Boolean = false): Intent {
            return if (tripId == null)
                Intent(context, ServiceNavigationActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            else Intent(context, ServiceNavigationActivity::class.java)
                .putExtra("EXTRA_TRIP_ID", tripId)
                .putExtra("EXTRA_MUST_RIDING", mustRiding)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
    }
}
