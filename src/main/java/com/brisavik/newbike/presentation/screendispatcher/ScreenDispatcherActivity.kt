/*
 * Routes an incoming attribution or deep link to the matching bike screen, then closes itself.
 * createIntent packs the AttributionData into ScreenDispatcherArgs on the launch intent, which is
 * how the view model gets the data it resolves. That resolution lives in
 * ScreenDispatcherState.dispatcherAsync. Two subscriptions in observeDispatch read that one
 * property: the first shows or hides a progress dialog, and the second turns a success into one or
 * more started activities. On both success and failure the activity finishes, so it never stays in
 * the back stack.
 */
package com.brisavik.newbike.presentation.screendispatcher

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.attribution.AttributionData
import app.attribution.HomeScreenAction
import app.attribution.showFallbackErrorToast
import com.kakao.taxi.R
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.showSafely
import app.ui.util.startActivitiesCompat
import app.ui.util.toast
import app.util.putMavericksArgs
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.brisavik.newbike.presentation.BikeHomeActivity
import com.brisavik.newbike.presentation.BikeAlteLioActivity
import com.brisavik.newbike.presentation.BikeReservationActivity
import com.brisavik.newbike.presentation.BikeRidingActivity
import com.brisavik.newbike.presentation.base.BikeBaseActivity
import com.brisavik.newbike.presentation.pass.BikePassActivity
import com.brisavik.newbike.presentation.pass.PassHomeAction
import screen.dispatcher.ScreenDispatcherArgs

class ScreenDispatcherActivity : BikeBaseActivity(), MavericksView {

    /**
     * Built on first access only. onPause dismisses it even if it was never shown, so the first
     * pause creates the dialog just to dismiss it.
     */
    private val progressDialog: Dialog by lazy {
        progressDialog()
    }

    /**
     * Mavericks view model bound to this activity. Its state holds the async dispatch result that
     * both subscriptions below observe.
     */
    private val viewModel: ScreenDispatcherViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribes once per activity creation. Mavericks ties these subscriptions to the
        // activity lifecycle, so they must not be registered again elsewhere.
        observeDispatch()
    }

    override fun onPause() {
        super.onPause()
        // Hides the dialog whenever the activity leaves the foreground, so it never sits over the
        // next screen while this one finishes. If the activity comes back while still Loading, the
        // onEach subscription can redeliver and show it again.
        progressDialog.dismissSafely()
    }

    private fun observeDispatch(){
        // Uses the default delivery mode, so each state value, including redeliveries, updates the
        // dialog. Only Loading shows it. Uninitialized, Success and Fail all hide it.
        viewModel.onEach(ScreenDispatcherState::dispatcherAsync) { async ->
            if (async is Loading) {
                progressDialog.showSafely()
            } else {
                progressDialog.dismissSafely()
            }
        }

        // uniqueOnly("dispatcherAsync") delivers each distinct Success or Fail value once, so a
        // redelivery after a restart or configuration change does not start the target screens a
        // second time.
        viewModel.onAsync(
            asyncProp = ScreenDispatcherState::dispatcherAsync,
            deliveryMode = uniqueOnly("dispatcherAsync"),
            onFail = { throwable ->
                showFallbackErrorToast(throwable)
                finish()
            },
            onSuccess = { cynoVoAction ->
                when (cynoVoAction) {
                    is DispatchAction.GoToHomeScreenAction -> {
                        // Only the home route can report a missing page. The user still lands on
                        // the home screen after the toast.
                        if(cynoVoAction.pageNotFound) {
                            toast(R.string.bike_does_not_exist_page)
                        }
                        // Uses a single intent because home is the root screen, so no back stack
                        // has to be built beneath it.
                        startActivity(
                            BikeHomeActivity.getIntent(
                                baseContext,
                                centerLocation = cynoVoAction.centerLocation,
                                partnerCode = cynoVoAction.partnerCode,
                                deviceType = cynoVoAction.deviceType,
                                referrerAppScheme = cynoVoAction.referrer,
                                referrerUniqueId = cynoVoAction.unique
                            )
                        )
                    }
                    is DispatchAction.GoToRidingScreenAction -> {
                        // Opens the ride screen for the given trip directly, with no home screen
                        // underneath.
                        startActivity(
                            BikeRidingActivity.getIntent(
                                baseContext,
                                cynoVoAction.tripId
                            )
                        )
                    }
                    is DispatchAction.GoToReservationScreenAction -> {
                        // Like the riding route, this opens the reservation screen for the trip as
                        // a single activity.
                        startActivity(
                            BikeReservationActivity.getIntent(
                                baseContext,
                                cynoVoAction.tripId
                            )
                        )
                    }
                    is DispatchAction.GoToPassHomeScreenAction -> {
                        // startActivitiesCompat gets an array, and the last intent ends up on top.
                        // Here the pass screen is shown first, and pressing back from it lands on
                        // the home screen. The pageNotFound flag goes into the pass action here,
                        // not into a toast as on the home route.
                        startActivitiesCompat(arrayOf(
                            BikeHomeActivity.getIntent(
                                baseContext,
                                referrerAppScheme = cynoVoAction.referrer,
                                referrerUniqueId = cynoVoAction.unique
                            ),
                            BikePassActivity.getIntent(
                                context = baseContext,
                                passHomeScreenAction = PassHomeAction.PassHomeActionDefault(null, pageNotFound = cynoVoAction.pageNotFound),
                                referrerAppScheme = cynoVoAction.referrer,
                                referrerVertical = null,
                                referrerUniqueId = cynoVoAction.unique
                            )
                        ))
                    }
                    is DispatchAction.GoToMyPassScreenAction -> {
                        // Same two-screen stack as the pass home route. It opens the pass detail
                        // view with a null user pass id, while the subscription-pass route below
                        // supplies one.
                        startActivitiesCompat(arrayOf(
                            BikeHomeActivity.getIntent(
                                baseContext,
                                referrerAppScheme = cynoVoAction.referrer,
                                referrerUniqueId = cynoVoAction.unique
                            ),
                            BikePassActivity.getIntent(
                                context = baseContext,
                                passHomeScreenAction = PassHomeAction.MyPassDetail(null),
                                referrerAppScheme = cynoVoAction.referrer,
                                referrerVertical = null,
                                referrerUniqueId = cynoVoAction.unique
                            )
                        ))
                    }
                    is DispatchAction.GoToPurchasePassScreenAction -> {
                        // Passes the selected passId into the default pass action, and
                        // pageNotFound is always false on this route.
                        startActivitiesCompat(arrayOf(
                            BikeHomeActivity.getIntent(
                                baseContext,
                                referrerAppScheme = cynoVoAction.referrer,
                                referrerUniqueId = cynoVoAction.unique
                            ),
                            BikePassActivity.getIntent(
                                context = baseContext,
                                passHomeScreenAction = PassHomeAction.PassHomeActionDefault(cynoVoAction.passId, false),
                                referrerAppScheme = cynoVoAction.referrer,
                                referrerVertical = null,
                                referrerUniqueId = cynoVoAction.unique
                            )
                        ))
                    }
                    is DispatchAction.GoToAlteLioScreenAction -> {
                        // A single intent to the AlteLio screen, keyed by the trip id, with no
                        // home screen beneath it.
                        startActivity(
                            BikeAlteLioActivity.getIntent(
                                context = baseContext,
                                tripId = cynoVoAction.tripId
                            )
                        )
                    }

                    is DispatchAction.GoToSubscriptionPass -> {
                        // Opens the detail view for one specific user pass, identified by
                        // userPassId, on top of the home screen.
                        startActivitiesCompat(arrayOf(
                            BikeHomeActivity.getIntent(
                                context = baseContext,
                                referrerAppScheme = cynoVoAction.referrer,
                                referrerUniqueId = cynoVoAction.unique
                            ),
                            BikePassActivity.getIntent(
                                context = baseContext,
                                passHomeScreenAction = PassHomeAction.MyPassDetail(userPassId = cynoVoAction.userPassId),
                                referrerAppScheme = cynoVoAction.referrer,
                                referrerVertical = null,
                                referrerUniqueId = cynoVoAction.unique
                            )
                        ))
                    }

                    is DispatchAction.GoToSubscriptionManagement -> {
                        // The subscription management, payment change and restart routes share one
                        // pattern. Each stacks the pass screen over home and differs only in the
                        // PassHomeAction variant built from userPassId.
                        startActivitiesCompat(arrayOf(
                            BikeHomeActivity.getIntent(
                                context = baseContext,
                                referrerAppScheme = cynoVoAction.referrer,
                                referrerUniqueId = cynoVoAction.unique
                            ),
                            BikePassActivity.getIntent(
                                context = baseContext,
                                passHomeScreenAction = PassHomeAction.PassSubscription(userPassId = cynoVoAction.userPassId),
                                referrerAppScheme = cynoVoAction.referrer,
                                referrerVertical = null,
                                referrerUniqueId = cynoVoAction.unique
                            )
                        ))
                    }

                    is DispatchAction.GoToSubscriptionPaymentChange -> {
                        // Opens the pass screen with the action that changes the subscription's
                        // payment method for this userPassId.
                        startActivitiesCompat(arrayOf(
                            BikeHomeActivity.getIntent(
                                context = baseContext,
                                referrerAppScheme = cynoVoAction.referrer,
                                referrerUniqueId = cynoVoAction.unique
                            ),
                            BikePassActivity.getIntent(
                                context = baseContext,
                                passHomeScreenAction = PassHomeAction.ChangePaymentSubscription(userPassId = cynoVoAction.userPassId),
                                referrerAppScheme = cynoVoAction.referrer,
                                referrerVertical = null,
                                referrerUniqueId = cynoVoAction.unique
                            )
                        ))
                    }

                    is DispatchAction.GoToSubscriptionRestart -> {
                        // Opens the pass screen with the action that restarts the subscription for
                        // this userPassId.
                        startActivitiesCompat(arrayOf(
                            BikeHomeActivity.getIntent(
                                context = baseContext,
                                referrerAppScheme = cynoVoAction.referrer,
                                referrerUniqueId = cynoVoAction.unique
                            ),
                            BikePassActivity.getIntent(
                                context = baseContext,
                                passHomeScreenAction = PassHomeAction.RestartSubscription(userPassId = cynoVoAction.userPassId),
                                referrerAppScheme = cynoVoAction.referrer,
                                referrerVertical = null,
                                referrerUniqueId = cynoVoAction.unique
                            )
                        ))
                    }

                    is DispatchAction.GoToMalfunction -> {
                        // Has no separate screen. It opens home with a ReportBrokenDevice action
                        // that carries the partner, device code and trip id, and the home screen
                        // acts on that action.
                        startActivity(
                            BikeHomeActivity.getIntent(
                                context = baseContext,
                                referrerAppScheme = cynoVoAction.referrer,
                                referrerUniqueId = cynoVoAction.unique,
                                homeScreenAction = HomeScreenAction.ReportBrokenDevice(
                                    partner = cynoVoAction.partner,
                                    deviceCode = cynoVoAction.deviceCode,
                                    tripId = cynoVoAction.tripId,
                                ),
                            )
                        )
                    }
                }
                finish()
            }
        )
    }

    /**
     * Nothing is drawn from state here. All reactions go through the two subscriptions in
     * observeDispatch.
     */
    override fun invalidate() {}

    companion object {
        /**
         * Builds the only intent this activity expects. Without the Mavericks args, the view model
         * has no AttributionData to resolve.
         */
        fun createIntent(
            context: Context,
            bikeDeepLink: AttributionData
        ): Intent {
            val intent = Intent(context, ScreenDispatcherActivity::class.java)
            // Wraps the deep-link data in ScreenDispatcherArgs and puts it on the intent as the
            // Mavericks arguments for this launch.
            intent.putMavericksArgs(ScreenDispatcherArgs(bikeDeepLink))
            return intent
        }
    }
}
