/*
 * Registers the three home destinations, ORIGIN, DESTINATION and CALL_REQUEST, on the
 * NavGraphBuilder under their RoutePointType enum names. These names must match the
 * startDestination string that HomeContentScaffold passes to NavHost. Each route gets its own
 * transition objects and a content object that reads the shared viewState, and the call request
 * route also reads paymentState.
 */
package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel
import com.kakao.consignment.presentation.viewmodel.HomeViewModelState
import androidx.compose.runtime.State
import androidx.navigation.compose.composable
import screen.RoutePointType
import androidx.navigation.NavGraphBuilder

/**
 * Builds the home navigation graph: origin, destination and call request.
 */
internal class AnimatedNavHostBuilder(
    private val activity: HomeActivity,
    private val viewState: State<ConsignHomeViewModel.ViewState>,
    private val paymentState: State<HomeViewModelState.PaymentState>
) : Function1<NavGraphBuilder, Unit> {
    override fun invoke(builder: NavGraphBuilder) {
        // The ORIGIN content object is passed directly, while the next two routes wrap theirs in a
        // lambda that forwards the AnimatedVisibilityScope receiver and the back stack entry.
        builder.composable(
            RoutePointType.ORIGIN.name,
            enterTransition = EnterTransitionProvider(activity),
            exitTransition = ExitTransitionProvider,
            content = HomeContentComposable(activity, viewState)
        )
        builder.composable(
            RoutePointType.DESTINATION.name,
            enterTransition = HomeEnterTransition(activity),
            exitTransition = HomeExitTransition(activity),
            content = { entry -> OriginDestComposable(activity, viewState)(this, entry) }
        )
        // No exitTransition is given, so this route falls back to the NavHost default exit.
        builder.composable(
            RoutePointType.CALL_REQUEST.name,
            enterTransition = SlideTransitionLambda(activity),
            content = { entry -> CallRequestComposable(activity, viewState, paymentState)(this, entry) }
        )
    }
}
