/*
 * Renders CallRequestView for the call request route. It feeds the view the current home view
 * state and payment state and connects each callback to one of the activity's view models. Every
 * callback except onCardButtonClicked is a reference object built around activity.homeViewModel,
 * and the card button goes to activity.callViewModel. Because paymentState.value is read during
 * composition, a change in payment state recomposes this screen.
 */
package com.kakao.consignment.presentation.view.activity

import androidx.compose.runtime.Composable
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel
import com.kakao.consignment.presentation.viewmodel.HomeViewModelState
import androidx.compose.runtime.State
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.navigation.NavBackStackEntry
import app.consign.home.CallRequestView

/**
 * Content of the call request destination in the home navigation graph.
 */
internal class CallRequestComposable(
    private val activity: HomeActivity,
    private val viewState: State<ConsignHomeViewModel.ViewState>,
    private val paymentState: State<HomeViewModelState.PaymentState>
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
        // The reference objects are built again on each recomposition, so CallRequestView gets new
        // callback instances every time. The view state is passed through
        // HomeActivity.currentViewState instead of being read directly.
        CallRequestView(
            viewState = HomeActivity.currentViewState(viewState),
            paymentViewState = paymentState.value.paymentViewState,
            paymentInfo = paymentState.value.paymentInfo,
            updateRequiredComebackCallRequest = UpdateComebackCallRequestReference(activity.homeViewModel),
            onClickShortCut = ShortCutSelectReference(activity.homeViewModel),
            goToSetOriginDestView = GoToSetOriginDestViewReference(activity.homeViewModel),
            updateVehicleNumber = UpdateVehicleNumberReference(activity.homeViewModel),
            updateVehicleTransmissionType = UpdateTransmissionTypeReference(activity.homeViewModel),
            updateNoticeDriverMessage = UpdateNoticeDriverMessageReference(activity.homeViewModel),
            showCallRequestInfoDialog = ShowCallRequestInfoDialogReference(activity.homeViewModel),
            showInputFixedFareDialog = ShowInputFixedFareDialogReference(activity.homeViewModel),
            getEstimatedRoute = GetEstimatedRouteReference(activity.homeViewModel),
            createCallRequest = CreateCallRequestReference(activity.homeViewModel),
            onCardButtonClicked = activity.callViewModel::onCardButtonClicked
        )
    }
}
