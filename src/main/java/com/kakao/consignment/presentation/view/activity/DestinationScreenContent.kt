/*
 * Supplies navigation content that renders SetOriginDestView with the current view state and a set
 * of callback objects. Each callback wraps activity.homeViewModel and forwards to one of its
 * methods, so user input in the view is routed into the view-model.
 */
package com.kakao.consignment.presentation.view.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel
import app.consign.home.SetOriginDestView

/**
 * The AnimatedContentScope and NavBackStackEntry arguments are accepted only to fit the navigation
 * content signature; neither is read.
 */
internal class DestinationScreenContent(
    private val activity: HomeActivity,
    private val state: State<ConsignHomeViewModel.ViewState>,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // isOrigin is a constant true, so this content always gives SetOriginDestView the origin
        // flag.
        val isOrigin = true
        // New callback objects are built on each recomposition, each holding only the view-model
        // reference; fromCallRequest is read from isRequiredComebackCallRequest at that same
        // moment.
        SetOriginDestView(
            isOrigin = isOrigin,
            viewState = state.value,
            getCurrentLocation = GetCurrentLocationCallback(activity.homeViewModel),
            goToSearchActivity = GoToSearchActivityCallback(activity.homeViewModel),
            updateTempAddressDetail = UpdateTempAddressDetailCallback(activity.homeViewModel),
            updatePhoneNumber = UpdatePhoneNumberCallback(activity.homeViewModel),
            onClickSelectPhone = OnClickSelectPhoneCallback(activity.homeViewModel),
            onRecommendedPlaceItemClick = OnClickShortCutCallback(activity.homeViewModel),
            goToRecommendEditActivity = GoToRecommendEditActivityCallback(activity.homeViewModel),
            changeScreen = ChangeScreenCallback(activity.homeViewModel),
            updateOrigin = UpdateOriginCallback(activity.homeViewModel),
            updateDestination = UpdateDestinationCallback(activity.homeViewModel),
            fromCallRequest = activity.homeViewModel.isRequiredComebackCallRequest,
        )
    }
}
