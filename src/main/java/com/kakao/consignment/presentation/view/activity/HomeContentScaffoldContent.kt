package com.kakao.consignment.presentation.view.activity

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.consign.home.CallRequestView
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel
import com.kakao.consignment.presentation.viewmodel.ConsignPaymentViewModel
import payment4.PaymentInfo
import screen.RoutePointType

/**
 * Hosts the home navigation graph. The start route is startScreen.name, so the RoutePointType
 * constant names must match the route strings below: "ORIGIN", "DESTINATION" or "CALL_REQUEST".
 */
internal class HomeContentScaffoldContent(
    private val navController: NavHostController,
    private val startScreen: RoutePointType,
    private val activity: HomeActivity,
    private val homeViewState: State<ConsignHomeViewModel.ViewState>,
    private val paymentViewState: State<ConsignPaymentViewModel.ViewState>,
    private val paymentInfoState: State<PaymentInfo?>,
) {
  @Composable
  operator fun invoke(contentPadding: PaddingValues) {
    // Enabled is always true, so system back presses on every route go to
    // HomeContentBackPressCallback instead of the default pop.
    BackHandler(true, HomeContentBackPressCallback(activity, navController))
    // The scaffold's contentPadding is applied once here, around every destination.
    NavHost(navController, startScreen.name, Modifier.padding(contentPadding)) {
      composable(
          "ORIGIN",
          enterTransition = OriginEnterTransition(activity),
          exitTransition = OriginExitTransition,
      ) {
        OriginContent(activity, homeViewState)
      }
      composable(
          "DESTINATION",
          enterTransition = DestinationEnterTransition(activity),
          exitTransition = DestinationExitTransition(activity),
      ) {
        DestinationContent(activity, homeViewState)
      }
      // Only an enter transition is set here, so leaving this route uses the NavHost default exit.
      composable("CALL_REQUEST", enterTransition = CallRequestEnterTransition(activity)) {
        // These values are read inside this destination's content, so they are only computed while
        // CALL_REQUEST is shown.
        val callRequestInitialPaymentType = HomeActivity.getInitialPaymentState(homeViewState)
        val callResultState = HomeActivity.getCallViewState(paymentViewState)
        val paymentInfo = HomeActivity.getPaymentInfoState(paymentInfoState)
        val setGetOriginReference = CallRequestSetOriginRef(activity.getHomeViewModel())
        val setGetDestinationReference = CallRequestSetDestinationRef(activity.getHomeViewModel())
        val onSetOriginDest = activity.getHomeViewModel()::goToSetOriginDestView
        val onVehicleNumberChange = activity.getHomeViewModel()::updateVehicleNumber
        val onTransmissionTypeChange = activity.getHomeViewModel()::updateVehicleTransmissionType
        val onNoticeDriverMessageChange = activity.getHomeViewModel()::updateNoticeDriverMessage
        val onShowCallRequestInfo = activity.getHomeViewModel()::showCallRequestInfoDialog
        val onShowInputFixedFare = activity.getHomeViewModel()::showInputFixedFareDialog
        val onEstimateRoute = activity.getHomeViewModel()::getEstimatedRoute
        val fixedFareReference = CallRequestFixedFareRef(activity.getHomeViewModel())
        // A bare Modifier is enough because NavHost already applies the content padding.
        val modifier: Modifier = Modifier
        val callRequestOpenedRef = CallRequestCallRef(activity.getCallViewModel())
        CallRequestView(
            callRequestInitialPaymentType,
            callResultState,
            paymentInfo,
            setGetOriginReference,
            setGetDestinationReference,
            onSetOriginDest,
            onVehicleNumberChange,
            onTransmissionTypeChange,
            onNoticeDriverMessageChange,
            onShowCallRequestInfo,
            onShowInputFixedFare,
            onEstimateRoute,
            fixedFareReference,
            modifier,
            callRequestOpenedRef,
        )
      }
    }
  }
}
