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
import ui.compose.DriverToolTip
import ui.compose.ReservationIssue

/**
 * Lays out the reservation card, optional driver tooltip and driver-select panel inside one
 * ConstraintLayout scope.
 */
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

    @Composable
    operator fun invoke() {

        // Read before reset so a change in helpers during this composition can be detected at the
        // end.
        val currentLayoutId = constraintScope.helpersHashCode
        // Clears refs from the previous composition; createRefs must come after this.
        constraintScope.reset()

        val (referenceDriverCard, referenceReservationCard, referenceBottomPanel) = constraintScope.createRefs()

        // Pet reservations use the ride-info card, all others the car-type card; both take the
        // same top-start slot.
        if (rideInfo.isFromPet) {
            AppointedReservationRideInfoUI(
                reservation = rideInfo,
                carType = carTypeViewModel,
                onRideInfoClick = remember(onDriverPick) {
                    RideInfoCallbackForwarder(onDriverPick)
                },
                onSliderChange = remember { RideInfoSliderHandler(sliderState, petState) },
                onRideItemSelect = remember(onRideItemSelect) {
                    RideItemSelectHandler(onRideItemSelect)
                },
                onDialog = remember(onDriverDialog) {
                    DialogTypeForwarder(onDriverDialog)
                },
                modifier = with(constraintScope) {
                    Modifier.constrainAs(referenceReservationCard, TopStartToParentAnchor)
                }
            )
        } else {
            AppointedReservationChoiceCarTypeUI(
                reservation = rideInfo,
                paymentViewModel = paymentViewModel,
                carType = carTypeViewModel,
                onSliderChange = remember { CarTypeSliderHandler(sliderState, petState) },
                onCarTypeSelect = remember(onRideItemSelect) {
                    CarTypeSelectHandler(onRideItemSelect)
                },
                modifier = with(constraintScope) {
                    Modifier.constrainAs(referenceReservationCard, TopStartToParentDefault)
                }
            )
        }

        // The tooltip appears only while no driver type is chosen.
        if (rideInfo.driverType == null) {
            DriverToolTip(
                modifier = with(constraintScope) {
                    Modifier
                        .constrainAs(
                            ref = referenceDriverCard,
                            constrainBlock = remember(referenceBottomPanel) {
                                // Remembered per panel ref so the constraint block is not rebuilt
                                // on every recomposition.
                                DriverTooltipRef(referenceBottomPanel)
                            }
                        )
                        .offset(x = 20.dp, y = (-15).dp)
                }
            )
        }

        AppointedReservationDriverSelectUI(
            introLink = introLink,
            reservation = rideInfo,
            carType = carTypeViewModel,
            onDriverPicked = DriverSelectValueInvoker(onCarTypeChange, rideInfo, scrollState),
            onShowDialog = remember(onDriverDialog) {
                DriverDialogTypeForwarder(onDriverDialog)
            },
            modifier = with(constraintScope) {
                Modifier.constrainAs(
                    ref = referenceBottomPanel,
                    constrainBlock = remember(referenceReservationCard) {
                        // Keeps the panel directly below whichever reservation card was shown.
                        LinkTopToBottomConstraint(referenceReservationCard)
                    }
                )
            }
        )

        // Notify when the constraint helpers changed during this composition.
        if (currentLayoutId != constraintScope.helpersHashCode) {
            onRideInfoClick()
        }

    }

}
