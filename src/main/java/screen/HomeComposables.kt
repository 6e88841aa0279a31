/*
 * Builds the consignment home as a navigation host with one route for each of the origin,
 * destination and call request steps, keyed by the enum entry names. Every screen gets the same
 * view state, and its user actions are wired to methods of the home view model. The origin and
 * destination screens share one helper that differs only in a flag, and the call request screen
 * also gets the payment view state, initial payment info and a card button callback.
 */
package screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.consign.home.CallRequestView
import app.consign.home.SetOriginDestView
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel
import com.kakao.consignment.presentation.viewmodel.ConsignPaymentViewModel
import payment4.PaymentInfo

object HomeComposables {

    /**
     * Renders nothing.
     */
    internal val lambda_1: @Composable () -> Unit = {}

    /**
     * The consignment home: origin, destination and call request, one route each (named as
     * [RoutePointType]); the view model's screen state moves between them.
     */
    @Composable
    fun HomeScreen(
        modifierProp: Modifier,
        navController: NavHostController,
        initHomeScreenState: RoutePointType,
        screenState: RoutePointType?,
        callViewState: ConsignPaymentViewModel.ViewState,
        initialPaymentInfo: PaymentInfo?,
        homeViewModel: ConsignHomeViewModel,
        viewState: ConsignHomeViewModel.ViewState,
        onCardButtonClicked: () -> Unit,
    ) {
        // Route strings are the enum names, so the start destination must be one of the three
        // entries registered below or the host has no matching route.
        NavHost(navController = navController, startDestination = initHomeScreenState.name, modifier = modifierProp) {
            // The flag chooses origin (true) or destination (false).
            composable(RoutePointType.ORIGIN.name) { SetOriginDest(true, viewState, homeViewModel) }
            composable(RoutePointType.DESTINATION.name) { SetOriginDest(false, viewState, homeViewModel) }
            // Besides the home view state, this screen receives the payment view state and initial
            // payment info, and a card click goes to the caller's callback instead of the view
            // model.
            composable(RoutePointType.CALL_REQUEST.name) {
                CallRequestView(
                    viewState = viewState,
                    paymentViewState = callViewState,
                    paymentInfo = initialPaymentInfo,
                    updateRequiredComebackCallRequest = homeViewModel::updateRequiredComebackCallRequest,
                    onClickShortCut = homeViewModel::onClickShortCut,
                    goToSetOriginDestView = homeViewModel::goToSetOriginDestView,
                    updateVehicleNumber = homeViewModel::updateVehicleNumber,
                    updateVehicleTransmissionType = homeViewModel::updateVehicleTransmissionType,
                    updateNoticeDriverMessage = homeViewModel::updateNoticeDriverMessage,
                    showCallRequestInfoDialog = homeViewModel::showCallRequestInfoDialog,
                    showInputFixedFareDialog = homeViewModel::showInputFixedFareDialog,
                    getEstimatedRoute = homeViewModel::getEstimatedRoute,
                    createCallRequest = homeViewModel::createCallRequest,
                    onCardButtonClicked = onCardButtonClicked,
                )
            }
        }
    }

    /**
     * Passes the same view model methods to both origin and destination screens, with only
     * isOrigin differing. A recommended place click goes to onClickShortCut, the same method the
     * call request screen uses for shortcuts. fromCallRequest is read from the view model on each
     * recomposition.
     */
    @Composable
    private fun SetOriginDest(isOrigin: Boolean, viewState: ConsignHomeViewModel.ViewState, homeViewModel: ConsignHomeViewModel) {
        SetOriginDestView(
            isOrigin = isOrigin,
            viewState = viewState,
            getCurrentLocation = homeViewModel::getCurrentLocation,
            goToSearchActivity = homeViewModel::goToSearchActivity,
            updateTempAddressDetail = homeViewModel::updateTempAddressDetail,
            updatePhoneNumber = homeViewModel::updatePhoneNumber,
            onClickSelectPhone = homeViewModel::onClickSelectPhone,
            onRecommendedPlaceItemClick = homeViewModel::onClickShortCut,
            goToRecommendEditActivity = homeViewModel::goToRecommendEditActivity,
            changeScreen = homeViewModel::changeScreen,
            updateOrigin = { location, detail, phone -> homeViewModel.updateOrigin(location, detail, phone) },
            updateDestination = homeViewModel::updateDestination,
            fromCallRequest = homeViewModel.isRequiredComebackCallRequest,
        )
    }
}
