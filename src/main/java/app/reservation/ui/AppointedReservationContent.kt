/*
 * Lays out the appointed-reservation screen inside a caller's ConstraintLayout. It creates three
 * layout references up front so each child can be constrained against the others. A reservation
 * card goes at the parent's top-start, and which card depends on the pet flag. An optional driver
 * tooltip and the driver-select panel are placed beneath it. Callers' lambdas are wrapped in small
 * handler classes, and `remember` keeps those wrappers stable across recompositions.
 */
package app.reservation.ui

import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.compose.foundation.ScrollState
import app.reservation.RideState.AppointedReservationHome
import app.taxi.payment.PaymentViewModel3
import app.taxi.payment.TaxiCallViewModel2
import com.kakao.taxi.model.RideItem
import ui.compose.AppointedReservationChoiceCarTypeUI
import ui.compose.ReservationIssue

class AppointedReservationContent(
    private val constraintScope: ConstraintLayoutScope,
    private val onRideInfoClick: () -> Unit,
    private val rideInfo: AppointedReservationHome,
    private val carTypeViewModel: TaxiCallViewModel2,
    private val onDriverPick: () -> Unit,
    private val onRideItemSelect: (RideItem, Boolean) -> Unit,
    private val onDriverDialog: (ReservationIssue) -> Unit,
    private val paymentViewModel: PaymentViewModel3,
    private val introLink: String,
    private val sliderState: MutableFloatState,
    private val petState: MutableState<Boolean>,
    private val onCarTypeChange: (AppointedReservationHome, Int) -> Unit,
    private val scrollState: ScrollState,
) {

    /**
     * As an operator `invoke`, the content is drawn by calling the instance like a function from
     * within the ConstraintLayout's composable block.
     */
    @Composable
    operator fun invoke() {

        // All three references come from one call, so the tooltip can be constrained to the bottom
        // panel before that panel is declared below.
        val (referenceDriverCard, referenceReservationCard, referenceBottomPanel) = constraintScope.createRefs()

        // Pet rides get the ride-info card, and every other ride gets the car-type card with the
        // payment view model. Both are anchored at the parent's top-start with zero margins.
        if (rideInfo.isFromPet) {
            AppointedReservationRideInfoUI(
                state = rideInfo,
                taxiCallViewModel = carTypeViewModel,
                onChangePassengerListener = remember(onDriverPick) {
                    RideInfoCallbackForwarder(onDriverPick)
                },
                onScrollToPositionListener = remember { RideInfoSliderHandler(sliderState, petState) },
                onItemSelectedListener = remember(onRideItemSelect) {
                    RideItemSelectHandler(onRideItemSelect)
                },
                showDialog = remember(onDriverDialog) {
                    DialogTypeForwarder(onDriverDialog)
                },
                modifier = with(constraintScope) {
                    Modifier.constrainAs(referenceReservationCard, TopStartToParentAnchor)
                }
            )
        } else {
            AppointedReservationChoiceCarTypeUI(
                state = rideInfo,
                taxiPaymentViewModel = paymentViewModel,
                taxiCallViewModel = carTypeViewModel,
                onScrollToPositionListener = remember { CarTypeSliderHandler(sliderState, petState) },
                onItemSelectedListener = remember(onRideItemSelect) {
                    CarTypeSelectHandler(onRideItemSelect)
                },
                modifier = with(constraintScope) {
                    Modifier.constrainAs(referenceReservationCard, TopStartToParentDefault)
                }
            )
        }

        // The tooltip appears only while no driver type is set on the ride.
        if (rideInfo.driverType == null) {
            DriverToolTip(
                modifier = with(constraintScope) {
                    Modifier
                        .constrainAs(
                            ref = referenceDriverCard,
                            constrainBlock = remember(referenceBottomPanel) {
                                DriverTooltipRef(referenceBottomPanel)
                            }
                        )
                        .offset(x = 20.dp, y = (-15).dp)
                }
            )
        }

        AppointedReservationDriverSelectUI(
            screenName = introLink,
            state = rideInfo,
            taxiCallViewModel = carTypeViewModel,
            onNavigateToAppointedDriver = DriverSelectValueInvoker(onCarTypeChange, rideInfo, scrollState),
            showDialog = remember(onDriverDialog) {
                DriverDialogTypeForwarder(onDriverDialog)
            },
            modifier = with(constraintScope) {
                Modifier.constrainAs(
                    ref = referenceBottomPanel,
                    constrainBlock = remember(referenceReservationCard) {
                        // The panel's top follows the reservation card's bottom, so it sits
                        // directly under whichever card was chosen above.
                        LinkTopToBottomConstraint(referenceReservationCard)
                    }
                )
            }
        )

    }

}
