/*
 * Builds the home screen's scaffold body: a back handler plus a navigation host with three routes,
 * ORIGIN, DESTINATION and CALL_REQUEST. Each route draws its screen from the activity's view
 * models and the observed view states passed in. The ORIGIN and DESTINATION screens are built as
 * objects and then called at once with the animation scope and back stack entry. The call request
 * route reads the current home, payment and payment-info states and wires every input callback of
 * CallRequestView to the home view model, except the card button, which goes to the call view
 * model.
 */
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

internal class HomeContentScaffoldContent(
    private val navController: NavHostController,
    private val startScreen: RoutePointType,
    private val activity: HomeActivity,
    private val homeViewState: State<ConsignHomeViewModel.ViewState>,
    private val paymentViewState: State<ConsignPaymentViewModel.ViewState>,
    private val paymentInfoState: State<PaymentInfo?>,
) {
  /**
   * Runs as the scaffold's content lambda, so contentPadding is the space the scaffold's bars take
   * up, applied below as padding around the whole NavHost.
   */
  @Composable
  operator fun invoke(contentPadding: PaddingValues) {
    // Enabled is always true, so system back presses on every route go to
    // SwitchToBizAction instead of the default pop.
    BackHandler(true, SwitchToBizAction(activity, navController))
    // The start route is startScreen.name, so that name must equal one of the route strings
    // registered below.
    NavHost(navController, startScreen.name, Modifier.padding(contentPadding)) {
      composable(
          "ORIGIN",
          enterTransition = EnterTransitionProvider(activity),
          exitTransition = ExitTransitionProvider,
      ) {
        // The composable is created on each recomposition and then called with the
        // AnimatedContentScope (this) and the NavBackStackEntry (it).
        HomeContentComposable(activity, homeViewState)(this, it)
      }
      composable(
          "DESTINATION",
          enterTransition = HomeEnterTransition(activity),
          exitTransition = HomeExitTransition(activity),
      ) {
        OriginDestComposable(activity, homeViewState)(this, it)
      }
      // Only an enter transition is set here, so leaving this route uses the NavHost's default
      // exit animation.
      composable("CALL_REQUEST", enterTransition = SlideTransitionLambda(activity)) {
        // Reading each State's value inside this lambda subscribes this destination, so it
        // recomposes whenever the home, payment or payment-info state changes.
        val callRequestInitialPaymentType = HomeActivity.currentViewState(homeViewState)
        val callResultState = paymentViewState.value
        val paymentInfo = paymentInfoState.value
        val setGetOriginReference = UpdateComebackCallRequestReference(activity.homeViewModel)
        val setGetDestinationReference = ShortCutSelectReference(activity.homeViewModel)
        val onSetOriginDest = activity.homeViewModel::goToSetOriginDestView
        val onVehicleNumberChange = activity.homeViewModel::updateVehicleNumber
        val onTransmissionTypeChange = activity.homeViewModel::updateVehicleTransmissionType
        val onNoticeDriverMessageChange = activity.homeViewModel::updateNoticeDriverMessage
        val onShowCallRequestInfo = ShowCallRequestInfoDialogReference(activity.homeViewModel)
        val onShowInputFixedFare = activity.homeViewModel::showInputFixedFareDialog
        val onEstimateRoute = activity.homeViewModel::getEstimatedRoute
        val fixedFareReference = CreateCallRequestReference(activity.homeViewModel)
        val modifier: Modifier = Modifier
        val callRequestOpenedRef = activity.callViewModel::onCardButtonClicked
        // Arguments are passed by position, so their order must match CallRequestView's parameter
        // order exactly.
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
