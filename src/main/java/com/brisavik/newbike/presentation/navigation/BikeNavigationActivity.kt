/*
 * Acts as a short-lived routing screen with no UI of its own beyond a progress dialog. The
 * companion factory packs a trip id, landing URL and push type into Mavericks arguments. onCreate
 * logs an analytics event for some push types and asks the view model for a navigation action.
 * When that action succeeds, the activity starts the chosen destination and finishes. The success
 * subscription is registered before the request is made, and invalidate shows the progress dialog
 * only while the action is loading.
 */
package com.brisavik.newbike.presentation.navigation

import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Bundle
import analytics3.EventTracker
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import com.brisavik.newbike.domain.model.PushType
import com.brisavik.newbike.presentation.BikeHomeActivity
import com.brisavik.newbike.presentation.BikeReservationActivity
import com.brisavik.newbike.presentation.BikeRidingActivity
import com.brisavik.newbike.presentation.base.BikeBaseActivity
import com.brisavik.newbike.vertical.BikeKoinComponent
import com.brisavik.newbike.vertical.VerticalDeepLinkHandler
import app.ui.util.startActivitiesCompat
import deeplink2.DeepLinkHandler
import app.navigation.Navigation
import org.koin.android.ext.android.inject
import app.util.putMavericksArgs

class BikeNavigationActivity : BikeBaseActivity(), BikeKoinComponent, MavericksView {
    companion object {
        fun getIntent(
            context: Context,
            tripId: String?,
            landingUrl: String? = null,
            pushType: PushType? = null
        ) : Intent {
            // FLAG_ACTIVITY_NEW_TASK lets this intent be started from a non-activity context, such
            // as a notification.
            return Intent(context, BikeNavigationActivity::class.java)
                .putMavericksArgs(
                    BikeNavigationArgs(
                        tripId = tripId,
                        landingUrl = landingUrl,
                        pushType = pushType
                    )
                )
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    /**
     * The delegate re-reads the intent extras on every access, so each use of args in onCreate
     * fetches them again.
     */
    private val args: BikeNavigationArgs by ArgsDelegate()
    private val viewModel: BikeNavigationViewModel by viewModel()
    private val deeplinkHandler: DeepLinkHandler by inject()

    /**
     * Mavericks calls this on every state change. Only Loading shows the dialog; Uninitialized,
     * Success and Fail all dismiss it.
     */
    override fun invalidate() = withState(viewModel) { state ->
        if (state.navigationActionAsync is Loading) {
            showProgressDialog()
        } else {
            dismissProgressDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Track which push message opened this screen
        args.pushType?.let {
            // Only these four push types produce an event. Any other type, or a null pushType,
            // logs nothing.
            when (it) {
                PushType.PENALTY -> {
                    EventTracker.pushMessageCompleteInNotServiceArea()
                }

                PushType.WARNING_PENALTY -> {
                    EventTracker.pushMessageOutOfServiceArea()
                }

                PushType.NO_SHOW_RESERVATION_CANCEL -> {
                    EventTracker.pushMessageNoShowReservationCancel()
                }

                PushType.NO_SHOW_WARNING_PENALTY -> {
                    EventTracker.pushMessageNoShowPenalty()
                }

                else -> {

                }
            }
        }

        // The subscription comes first so it is in place before the view model starts producing
        // the action.
        handleNavigationActionAsync()
        viewModel.handleNavigationAction(
            tripId = args.tripId,
            landingUrl = args.landingUrl,
            pushType = args.pushType
        )
    }

    /**
     * The block runs only on Success. uniqueOnly with a fixed key keeps an already handled value
     * from being delivered again when the view re-subscribes.
     */
    private fun handleNavigationActionAsync() = viewModel.onAsync(
        BikeNavigationState::navigationActionAsync,
        uniqueOnly("navigationActionAsync")
    ) { action ->
        when(action) {
            is NavigationAction.NavigateToRiding -> navigateToRiding(action.tripId)
            is NavigationAction.NavigateToReservation -> navigateToReservation(action.tripId)
            is NavigationAction.OpenLanding -> openDeeplink(action.landingUrl)
            is NavigationAction.Close -> navigateToHome()
        }
        // This runs after every branch, including the suspending deeplink call, so this screen
        // never stays on the back stack after a successful navigation.
        finish()
    }

    /**
     * Each navigate method builds a task stack with the app home at the bottom and the bike
     * screen, with its parent stack, on top. Pressing Back from the bike screen then returns
     * through those parents to the app home.
     */
    private fun navigateToHome() {
        TaskStackBuilder.create(baseContext)
            .addNextIntent(Navigation.home(applicationContext))
            .addNextIntentWithParentStack(BikeHomeActivity.getIntent(baseContext))
            .startActivities()
    }

    private fun navigateToReservation(tripId: String) {
        TaskStackBuilder.create(baseContext)
            .addNextIntent(Navigation.home(applicationContext))
            .addNextIntentWithParentStack(BikeReservationActivity.getIntent(baseContext, tripId))
            .startActivities()
    }

    private fun navigateToRiding(tripId: String) {
        TaskStackBuilder.create(baseContext)
            .addNextIntent(Navigation.home(applicationContext))
            .addNextIntentWithParentStack(BikeRidingActivity.getIntent(baseContext, tripId))
            .startActivities()
    }

    /**
     * A URL the injected handler cannot resolve is sent to the vertical notice page instead, and
     * nothing else starts.
     */
    private suspend fun openDeeplink(deeplinkUrl: String) {
        val handler = deeplinkHandler
        if (!handler.canHandleUrl(applicationContext, deeplinkUrl)) {
            startActivity(VerticalDeepLinkHandler.handleNoticeUrl(applicationContext, deeplinkUrl))
            return
        }
        val intents = handler.getIntents(applicationContext, deeplinkUrl)
        // The resolved intents are started together as a single stack, in the order the handler
        // returned them.
        applicationContext.startActivitiesCompat(intents = intents)
    }
}
