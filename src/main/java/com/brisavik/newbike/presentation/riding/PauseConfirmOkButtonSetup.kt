/*
 * Configures the OK button of the pause confirmation dialog. On click it reads the current view
 * model state, logs the click with the trip's brand code and device type, then asks the view model
 * to pause the trip whose id comes from the fragment arguments.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker
import app.bike.res.BikeStringIds
import app.dialog.StandardDialogScope
import com.airbnb.mvrx.withState

internal class PauseConfirmOkButtonSetup(

    private val fragment: RidingFragment,

    ) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {

        builder.text(BikeStringIds.bike_on_pause)

        builder.onClick {

            // With no trip in state the click does nothing, not even logging.
            withState(fragment.viewModel) { state ->

                val trip = state.trip ?: return@withState

                EventTracker.ridingPauseConfirmDialogOKClick(

                    trip.device.brand.code,

                    trip.device.deviceType.toString(),

                )

                // The brand code picks the request: KAKAO trips get requestPauseReady, every other
                // brand gets requestPauseStart.
                if (trip.device.brand.code == "KAKAO") {

                    fragment.viewModel.requestPauseReady(fragment.args.tripId)

                } else {

                    fragment.viewModel.requestPauseStart(fragment.args.tripId)

                }

            }

        }

    }

}
