/*
 * Supplies the composable content for a navigation destination by rendering SetOriginDestView in
 * origin mode against the current view state. Every callback is wired to the activity's
 * homeViewModel, so user actions in the view flow back into that view model. Reading
 * viewState.value inside the composable subscribes it to the state, so the view recomposes
 * whenever the state changes.
 */
package com.kakao.consignment.presentation.view.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel
import app.consign.home.SetOriginDestView

internal class HomeContentComposable(
    private val activity: HomeActivity,
    private val viewState: State<ConsignHomeViewModel.ViewState>,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    /**
     * The animation scope and back stack entry are taken only to match the navigation content
     * signature and are not read here.
     */
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // This is the ORIGIN route's content (AnimatedNavHostBuilder), so it shows the origin side.
        SetOriginDestView(
            isOrigin = true,
            viewState = viewState.value,
            getCurrentLocation = activity.homeViewModel::getCurrentLocation,
            goToSearchActivity = activity.homeViewModel::goToSearchActivity,
            updateTempAddressDetail = activity.homeViewModel::updateTempAddressDetail,
            updatePhoneNumber = activity.homeViewModel::updatePhoneNumber,
            onClickSelectPhone = activity.homeViewModel::onClickSelectPhone,
            onRecommendedPlaceItemClick = activity.homeViewModel::onClickShortCut,
            goToRecommendEditActivity = activity.homeViewModel::goToRecommendEditActivity,
            changeScreen = activity.homeViewModel::changeScreen,
            updateOrigin = { location, detail, phone -> activity.homeViewModel.updateOrigin(location, detail, phone) },
            updateDestination = activity.homeViewModel::updateDestination,
            fromCallRequest = activity.homeViewModel.isRequiredComebackCallRequest
        )
    }
}
