/*
 * Renders SetOriginDestView for the destination side (isOrigin = false) as the content of a
 * navigation route. It feeds the view the current view state and connects each of its callbacks to
 * the activity's homeViewModel. The view state comes from HomeActivity.currentViewState, applied
 * to the State object held by this class. Callbacks are passed in three forms: small
 * function-object classes, bound method references, and one inline lambda for updateOrigin.
 */
package com.kakao.consignment.presentation.view.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel
import androidx.compose.runtime.State
import app.consign.home.SetOriginDestView

/**
 * Holds the activity only to reach its homeViewModel on each composition, and the State that is
 * passed to HomeActivity.currentViewState.
 */
internal class OriginDestComposable(
    private val activity: HomeActivity,
    private val state: State<ConsignHomeViewModel.ViewState>
) {
    /**
     * Takes the scope and back-stack entry that a navigation route's content receives. Each
     * composition builds new wrapper objects for the callbacks.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // scope and entry are unused, and requiredComebackCallRequest is read once per composition.
        // This is the DESTINATION route's content (AnimatedNavHostBuilder), so it shows the
        // destination side.
        SetOriginDestView(
            isOrigin = false,
            viewState = HomeActivity.currentViewState(state),
            getCurrentLocation = GetCurrentLocationReference(activity.homeViewModel),
            goToSearchActivity = GoToSearchActivityReference(activity.homeViewModel),
            updateTempAddressDetail = UpdateTempAddressDetailReference(activity.homeViewModel),
            updatePhoneNumber = activity.homeViewModel::updatePhoneNumber,
            onClickSelectPhone = activity.homeViewModel::onClickSelectPhone,
            onRecommendedPlaceItemClick = activity.homeViewModel::onClickShortCut,
            goToRecommendEditActivity = activity.homeViewModel::goToRecommendEditActivity,
            changeScreen = activity.homeViewModel::changeScreen,
            updateOrigin = { location, detail, phone -> activity.homeViewModel.updateOrigin(location, detail, phone) },
            updateDestination = UpdateDestinationReference(activity.homeViewModel),
            fromCallRequest = activity.homeViewModel.isRequiredComebackCallRequest
        )
    }
}
