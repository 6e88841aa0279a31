/*
 * Renders the appointed-reservation home screen as a vertically scrolling column with a title
 * header, followed by either an init view or the full reservation sections. Which sections appear
 * depends on three checks in turn: home.isInit, then checkServiceAvailable(viewModel), then
 * home.isNeedShowReservationDialog. The class owns no state. The caller passes in every state
 * holder and callback, and UI events are forwarded to them unchanged. Several MutableStates link
 * the children: flagState gates scrolling, defaultsPendingState carries a dialog cancel over to
 * the default-value step, and floatState receives the title's scroll position.
 */
package app.reservation.ui

import app.reservation.RideState.AppointedReservationHome
import app.taxi.call.AppointedReservationViewModel
import app.taxi.payment.PaymentViewModel3
import app.taxi.payment.TaxiCallViewModel2
import app.taxi.payment.isInit
import app.taxi.payment.isNeedShowReservationDialog
import app.taxi.tiara.RideRouteMapController
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.model.RideItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.taxi.presentation.viewmodel.AppointedReservationState
import androidx.compose.material.ModalBottomSheetState
import ui.compose.AppointedReservationInitUI
import ui.compose.AppointedReservationKakaoMapUI
import ui.compose.AppointedReservationTitleUI
import ui.compose.AvailabilityState
import ui.compose.ReservationIssue
import ui.compose.checkServiceAvailable

/**
 * Callers construct it and then call it as a composable through invoke. Because flagState and
 * defaultsPendingState are read during composition, writes to them from child callbacks recompose
 * this content.
 */
internal class AppointedReservationHomeContent(
    private val scrollState: ScrollState,
    private val flagState: MutableState<Boolean>,
    private val title: String,
    private val home: AppointedReservationHome,
    private val onIntroLinkClick: (String, Boolean, Boolean) -> Unit,
    private val onBooleanChange: (Boolean) -> Unit,
    private val viewModel: AppointedReservationViewModel,
    private val mapController: RideRouteMapController?,
    private val paymentViewModel: PaymentViewModel3,
    private val onStateWaypointsChanged: (AppointedReservationHome, List<LocationItem>) -> Unit,
    private val onStateWaypointsCallback: (AppointedReservationHome, List<LocationItem>) -> Unit,
    private val onWaypointSelected: (AppointedReservationHome, List<LocationItem>) -> Unit,
    private val taxiCallViewModel: TaxiCallViewModel2,
    private val onAction: () -> Unit,
    private val onDialogType: (ReservationIssue) -> Unit,
    private val onPaymentAction: () -> Unit,
    private val floatState: MutableFloatState,
    private val defaultsPendingState: MutableState<Boolean>,
    private val onRideItemChanged: (RideItem, Boolean) -> Unit,
    private val offsetState: MutableFloatState,
    private val pendingFlagState: MutableState<Boolean>,
    private val onRentTypeChanged: (AppointedReservationHome, Int) -> Unit,
    private val scope: CoroutineScope,
    private val dialogShower: ModalBottomSheetState
) {
    /**
     * Each call emits the entire screen inside a single Column, so the sections stack in the order
     * they appear below.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Scrolling stays off until flagState is true. The map's onScrollToPositionListener is the
        // only place here that sets it.
        Column(
            modifier = Modifier
                .verticalScroll(
                    state = scrollState,
                    enabled = flagState.value
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The header is shown in every branch. Its scroll-position value goes to floatState,
            // not flagState, so the header alone never enables scrolling.
            AppointedReservationTitleUI(
                screenName = title,
                isPet = home.isFromPet,
                onClickWebViewListener = { link, isPet, isMulti -> onIntroLinkClick(link, isPet, isMulti) },
                onScrollToPositionListener = { value -> floatState.floatValue = value }
            )

            // The init check comes first, so checkServiceAvailable is not called while home is
            // still in its init state.
            if (home.isInit) {
                AppointedReservationInitUI(home.isFromPet, onBooleanChange)
            } else {
                // Only AVAILABLE and NOT_AVAILABLE produce anything. Any other AvailabilityState
                // leaves just the title header on screen.
                when (checkServiceAvailable(viewModel)) {
                    AvailabilityState.AVAILABLE -> {
                        if (home.isNeedShowReservationDialog) {
                            // Confirming the dialog applies the chosen times at once. Cancelling
                            // only marks the defaults as pending, so the branch below applies the
                            // home's own times.
                            val properties = viewModel.collectAsState(AppointedReservationState::appointedReservationProperties).value()
                            val reservation = properties?.reservation
                            // Pet rides read the pet detail and all others read the taxi detail.
                            // If properties, reservation or the chosen detail is null, no dialog
                            // is shown and nothing else is rendered in this branch.
                            val detail = if (home.isFromPet) reservation?.pet else reservation?.taxi
                            if (detail != null) {
                                // The dialog opens preset with home's reservationTime and
                                // rentTime, so the user starts from the times already on the
                                // screen.
                                ReservationDialogShow(
                                    properties = detail,
                                    negativeButtonClickListener = { defaultsPendingState.value = true },
                                    positiveButtonClickListener = { reservationTime, rentTime ->
                                        viewModel.setDefaultValues(reservationTime, rentTime)
                                    },
                                    customTime = home.reservationTime,
                                    customRentTime = home.rentTime
                                )
                            }
                        } else {
                            // Apply the default values once, unless a driver group is already set
                            if (defaultsPendingState.value && home.driverGroupInfo == null) {
                                // This call runs during composition, not in an effect. For
                                // example, a cancel sets the flag to true, and the next
                                // composition without the dialog applies home's times once. If
                                // driverGroupInfo is non-null, the flag stays true, and the
                                // defaults are applied on a later composition after it becomes
                                // null.
                                viewModel.setDefaultValues(
                                    home.reservationTime,
                                    home.rentTime
                                )
                                // Clearing the flag right after the call stops every later
                                // recomposition from calling setDefaultValues again.
                                defaultsPendingState.value = false
                            }
                            // mapController must be non-null whenever this branch composes,
                            // because the !! throws otherwise. The map's callbacks are routed as
                            // follows: origin goes to onStateWaypointsChanged, destination to
                            // onStateWaypointsCallback and add-waypoint to onWaypointSelected.
                            AppointedReservationKakaoMapUI(
                                screenName = title,
                                kakaoMapBinder = mapController!!,
                                taxiPaymentViewModel = paymentViewModel,
                                state = home,
                                onScrollToPositionListener = { flagState.value = true },
                                setOriginOnClickListener = { reservationHome, list ->
                                    onStateWaypointsChanged(
                                        reservationHome,
                                        list
                                    )
                                },
                                setDestinationOnClickListener = { reservationHome, list ->
                                    onStateWaypointsCallback(
                                        reservationHome,
                                        list
                                    )
                                },
                                setAddWaypointButtonOnClickListener = { reservationHome, list -> onWaypointSelected(reservationHome, list) }
                            )
                            // ConstraintLayout supplies the scope passed as constraintScope.
                            // AppointedReservationContent is built with its arguments and then
                            // invoked at once with ().
                            ConstraintLayout {
                                // Any ride-info change (passengers, pets) triggers onAction;
                                // pendingFlagState is passed as the pet flag. The helpers-changed
                                // callback has nothing to do here.
                                AppointedReservationContent(
                                    constraintScope = this,
                                    onRideInfoClick = {},
                                    rideInfo = home,
                                    carTypeViewModel = taxiCallViewModel,
                                    onDriverPick = { onAction() },
                                    onRideItemSelect = { rideItem, selected ->
                                        onRideItemChanged(rideItem, selected)
                                    },
                                    onDriverDialog = { onDialogType(it) },
                                    paymentViewModel = paymentViewModel,
                                    introLink = title,
                                    sliderState = offsetState,
                                    petState = pendingFlagState,
                                    onCarTypeChange = { reservationTime, rentType ->
                                        onRentTypeChanged(
                                            reservationTime,
                                            rentType
                                        )
                                    },
                                    scrollState = scrollState
                                )()
                            }

                            // The ride-info section appears only for non-pet rides. Its passenger
                            // change calls the same onAction as the driver pick above.
                            if (!home.isFromPet) {
                                AppointedReservationRideInfoUI(
                                    state = home,
                                    taxiCallViewModel = taxiCallViewModel,
                                    onChangePassengerListener = { onAction() },
                                    onScrollToPositionListener = {},
                                    onItemSelectedListener = { _, _ -> },
                                    showDialog = { dialogType -> onDialogType(dialogType) },
                                    modifier = Modifier
                                )
                            }
                            // title is also the payment UI's screen name.
                            AppointedReservationPaymentUI(
                                screenName = title,
                                state = home,
                                taxiPaymentViewModel = paymentViewModel,
                                taxiCallViewModel = taxiCallViewModel,
                                showItemInfoBottomSheet = {
                                    scope.launch {
                                        // show() is a suspending call, so it runs in the supplied
                                        // scope. This is the same sheet state that
                                        // ReservationBackPressLauncher hides on back press.
                                        dialogShower.show()
                                    }
                                },
                                showPaymentDialog = onPaymentAction
                            )
                        }
                    }

                    AvailabilityState.NOT_AVAILABLE -> {
                        // This runs in an effect, so onDialogType fires once each time this
                        // branch enters composition while the service is unavailable.
                        LaunchedEffect(Unit) {
                            // The no-service notice goes through the same onDialogType callback as
                            // every other dialog request on this screen.
                            onDialogType(ReservationIssue.NO_SERVICE)
                        }
                    }

                    else -> {}
                }
            }
        }
    }
}
