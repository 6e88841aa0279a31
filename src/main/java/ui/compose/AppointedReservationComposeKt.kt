/*
 * Renders the appointed reservation home screen by reading the current ride state from a Mavericks
 * view model and handing it, with the caller's callbacks, to AppointedReservationHomeUI. Most
 * callbacks pass through unchanged. The edit callback is bound to the view model's state, and item
 * selection first records the item in the view model before notifying the caller.
 */
package ui.compose

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.Composable
import app.reservation.RideState
import app.reservation.ui.AppointedReservationHomeUI
import app.taxi.call.AppointedReservationViewModel
import app.taxi.tiara.RideRouteMapController
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.model.RideItem

/**
 * Unless a view model is passed in, mavericksViewModel() supplies one when the composable is
 * composed.
 */
@Composable
fun AppointedReservation(
    screenName: String,
    state: RideState.AppointedReservationHome?,
    kakaoMapBinder: RideRouteMapController,
    navigationBackButtonClick: (inProgress: Boolean) -> Unit,
    moveToReservationEditOnClick: (state: RideState.AppointedReservationHome, inProgress: Boolean) -> Unit,
    originInputBoxOnClick: (state: RideState.AppointedReservationHome, editingItem: List<LocationItem>) -> Unit,
    destinationInputBoxOnClick: (state: RideState.AppointedReservationHome, editingItem: List<LocationItem>) -> Unit,
    addWaypointButtonOnClickListener: (state: RideState.AppointedReservationHome, editingItem: List<LocationItem>) -> Unit,
    onItemSelectedListener: (item: RideItem, isOngoing: Boolean) -> Unit,
    showPaymentDialog: () -> Unit,
    showDialog: (issue: ReservationIssue) -> Unit,
    onClickWebViewListener: (url: String, isUseCardListEnabled: Boolean, showUpButton: Boolean) -> Unit,
    moveToTaxiHome: () -> Unit,
    onChangePassengerListener: () -> Unit,
    bizGroupButtonClick: () -> Unit,
    viewModel: AppointedReservationViewModel = mavericksViewModel(),
    onNavigateToAppointedDriver: (state: RideState.AppointedReservationHome, driverId: Int) -> Unit
    ){

    // The mapper selects only the state property, so this composable recomposes when that field
    // changes; this local value is the one the callbacks below capture.
    val state = viewModel.collectAsState { it.state }.value
    // remember keeps the same holder across recompositions, starting as null.
    val cachedState = remember { mutableStateOf<RideState.AppointedReservationHome?>(null) }

    // Overwritten on every recomposition with the latest collected state.
    cachedState.value = state

    // The edit lambda captures the state from this composition, so a click reports the state as
    // last rendered; item selection sets the view model's current ride item before the caller's
    // listener runs.
    AppointedReservationHomeUI(
        screenName = screenName,
        kakaoMapBinder = kakaoMapBinder,
        navigationBackButtonClick = navigationBackButtonClick,
        moveToReservationEditOnClick = { moveToReservationEditOnClick(state, it) },
        originInputBoxOnClick = originInputBoxOnClick,
        destinationInputBoxOnClick = destinationInputBoxOnClick,
        addWaypointButtonOnClickListener = addWaypointButtonOnClickListener,
        onItemSelectedListener = {item, isOngoing ->
            viewModel.setCurrentRideItem(item)
            onItemSelectedListener(item, isOngoing)
        },
        showPaymentDialog = showPaymentDialog,
        showDialog = showDialog,
        onClickWebViewListener = onClickWebViewListener,
        onNavigateToAppointedDriver = onNavigateToAppointedDriver,
        onChangePassengerListener = onChangePassengerListener,
        bizGroupButtonClick = bizGroupButtonClick,
    )
}
