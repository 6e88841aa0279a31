/*
 * Fills the penalty confirm dialog from a parking-fee result and the current trip, and leaves the
 * dialog unchanged when either of them is null. The first branch sets the icon, title, message, an
 * optional amount row and the button labels. That branch depends on whether the result is a
 * complete penalty on a bike. The `when` block then configures the buttons again by penalty type,
 * adding click actions that call the fragment's view model. It also sets a show listener that logs
 * an analytics event.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker
import androidx.core.content.ContextCompat
import app.bike.res.BikeStringIds
import app.binding4.RidingBikePenaltyConfirmAmountBinding
import com.brisavik.newbike.domain.model.Device
import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.riding.ParkingFeeResult
import app.riding.PenaltyType
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.util.toKoreanWonString

/**
 * Fills the penalty confirm dialog from the current state.
 */
internal class PenaltyDialogStateHandler(
    private val penaltyInfo: ParkingFeeResult?,
    private val scope: StandardDialogScope,
    private val fragment: RidingFragment,
) : Function1<State, Unit> {

    override fun invoke(state: State) {
        // The local non-null copy shadows the constructor property, so the rest of the method can
        // read it without null checks.
        val penaltyInfo = penaltyInfo ?: return
        // The trip is required for the device checks and for the brand and type codes sent with
        // analytics events.
        val trip = state.trip ?: return
        // This flag is computed once and drives both the layout choice above and the choice of
        // actions in the `when` block below.
        val isBike = trip.device is Device.Bike

        // Only a COMPLETE_PENALTY on a bike gets this layout. The same type on another device, and
        // every other type, falls through to the else branch.
        if (penaltyInfo.completePenaltyType == PenaltyType.COMPLETE_PENALTY && isBike) {
            val warningDrawable = ContextCompat.getDrawable(fragment.requireContext(), DrawableResources.ic_48_warning_red)
            // If the drawable lookup returns null, the dialog falls back to the stock warning
            // icon.
            scope.icon(if (warningDrawable != null) ImageSource.DrawableSource(warningDrawable) else ImageSource.IconStyle.WarningIcon)
            scope.title(BikeStringIds.bike_riding_bike_penalty_title)
            scope.message(BikeStringIds.bike_riding_bike_penalty_dexcription)

            // The view is inflated with attachToParent set to false, because customView is the
            // call that places it in the dialog.
            val penaltyAmountBinding = RidingBikePenaltyConfirmAmountBinding.inflate(fragment.layoutInflater,  scope.dialog.binding.root, false)
            scope.customView(penaltyAmountBinding.root)

            val penaltyCostString = penaltyInfo.penaltyAmount.toKoreanWonString(fragment.requireContext())

            penaltyAmountBinding.run {
                penaltyCost.text = penaltyCostString
                penaltyReason.setText(BikeStringIds.bike_no_service_area)
            }

            // In this layout the negative button ends the ride and the positive button unlocks the
            // smart lock. The COMPLETE_PENALTY bike case below binds each of them to its matching
            // view-model call.
            scope.negativeButton  {
                destructive(false)
                text(BikeStringIds.bike_end_ride)
            }
            scope.positiveButton {
                destructive(false)
                text(BikeStringIds.bike_unlock_smartlock)
            }
        } else  {
            scope.icon(ImageSource.IconStyle.WarningIcon)
            scope.title(BikeStringIds.bike_return_fare_apply_title)
            scope.message(BikeStringIds.bike_return_fare_apply_description)


            // The amount row is added only for a positive amount, so with a zero or negative fee
            // the dialog shows just the title and the message.
            if (penaltyInfo.penaltyAmount > 0) {
                val penaltyAmountBinding = RidingBikePenaltyConfirmAmountBinding.inflate(fragment.layoutInflater,  scope.dialog.binding.root, false)
                scope.customView(penaltyAmountBinding.root)

                val penaltyCostString = penaltyInfo.penaltyAmount.toKoreanWonString(fragment.requireContext())

                penaltyAmountBinding.run {
                    penaltyCost.text = penaltyCostString
                    // The reason text reads "fee added" when the trip is in an add-charge area,
                    // and "no service area" otherwise.
                    penaltyReason.setText(if (penaltyInfo.isAddChargeArea) BikeStringIds.bike_fee_added else BikeStringIds.bike_no_service_area)
                }
            }


            scope.negativeButton {
                destructive(false)
                text(StringIds.base_cancel)
            }
            scope.positiveButton {
                // Here the positive button ends the ride, so it is styled as destructive, unlike
                // the bike-penalty layout.
                destructive(true)
                text(BikeStringIds.bike_end_ride)
            }
        }

        // This second pass picks the click handlers and the show-event logging from the penalty
        // type alone. Only COMPLETE_PENALTY also branches on the device.
        when (penaltyInfo.completePenaltyType) {
            PenaltyType.COMPLETE_PENALTY -> {
                if (isBike) {
                    scope.positiveButton {
                        onClick {
                            EventTracker.ridingPenaltyDelayDialogUnlockButtonClick()
                            // Unlocking asks the view model to cancel the penalty for this trip id
                            // instead of ending the ride.
                            fragment.viewModel.requestPenaltyCancel(fragment.args.tripId, false)
                        }
                    }
                    scope.negativeButton {
                        onClick {
                            EventTracker.ridingPenaltyDelayDialogCompleteButtonClick()
                            // Choosing to end the ride sends a completion request for the trip id,
                            // with the flag set to true.
                            fragment.viewModel.requestCompleteTrip(fragment.args.tripId, true)
                        }
                    }

                    scope.dialog.setOnShowListener { EventTracker.ridingPenaltyDelayDialogShow() }
                } else {
                    scope.positiveButton {
                        onClick {
                            EventTracker.ridingPenaltyConfirmDialogCompleteClick(trip.device.brand.code, trip.device.deviceType.toString())
                            fragment.viewModel.requestCompleteTrip(fragment.args.tripId, true)
                        }
                    }
                    // For non-bike devices, restarting the ride is delegated to the
                    // PenaltyRestartButton object, which takes the trip and the fragment.
                    scope.negativeButton(PenaltyRestartButton(trip, fragment))

                    scope.dialog.setOnShowListener {
                        EventTracker.ridingPenaltyConfirmDialogShow(trip.device.brand.code, trip.device.deviceType.toString())
                    }
                }
            }
            // The paused variants use the "Repeat" button objects, and they log the same
            // confirm-dialog show event as the other non-bike cases.
            PenaltyType.COMPLETE_IN_PAUSE_PENALTY -> {
                scope.positiveButton(PenaltyCompleteButton(trip, fragment))
                scope.negativeButton(PenaltyRestartButtonRepeat(trip, fragment))

                scope.dialog.setOnShowListener {
                    EventTracker.ridingPenaltyConfirmDialogShow(trip.device.brand.code, trip.device.deviceType.toString())
                }
            }
            PenaltyType.FORCE_COMPLETE_PENALTY -> {
                scope.positiveButton(ForceCompleteButton(trip, fragment))
                scope.negativeButton(PenaltyCancelRestartButton(trip, fragment))

                scope.dialog.setOnShowListener {
                    EventTracker.ridingPenaltyConfirmDialogShow(trip.device.brand.code, trip.device.deviceType.toString())
                }
            }
            PenaltyType.FORCE_COMPLETE_IN_PAUSE_PENALTY -> {
                scope.positiveButton(ForceCompleteButtonRepeat(trip, fragment))
                scope.negativeButton(PenaltyCancelRestartButtonRepeat(trip, fragment))

                scope.dialog.setOnShowListener {
                    EventTracker.ridingPenaltyConfirmDialogShow(trip.device.brand.code, trip.device.deviceType.toString())
                }
            }
            else -> {
                // Any other type gets empty buttons, and the show listener is set to null. This
                // clears handlers that an earlier state may have attached to this dialog.
                scope.positiveButton(EmptyPositiveButton)
                scope.negativeButton(EmptyNegativeButton)
                scope.dialog.setOnShowListener(null)
            }
        }
    }
}
