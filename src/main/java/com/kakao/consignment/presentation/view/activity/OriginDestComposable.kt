package com.kakao.consignment.presentation.view.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel
import androidx.compose.runtime.State
import app.consign.home.SetOriginDestView

/**
 * Builds the origin/destination screen; the view model is fetched from the activity for every
 * callback, not held here.
 */
internal class OriginDestComposable(
    private val activity: HomeActivity,
    private val state: State<ConsignHomeViewModel.ViewState>
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // scope and entry are unused, isLoading is always false, and requiredComebackCallRequest
        // is read once per composition.
        SetOriginDestView(
            isLoading = false,
            currentViewState = HomeActivity.getCurrentViewState(state),
            getCurrentLocation = GetCurrentLocationReference(activity.getConsignHomeViewModel()),
            goToSearchActivity = GoToSearchActivityReference(activity.getConsignHomeViewModel()),
            updateAddressDetail = UpdateTempAddressDetailReference(activity.getConsignHomeViewModel()),
            updatePhoneNumber = activity.getConsignHomeViewModel()::updatePhoneNumber,
            onOpenPhoneSelection = activity.getConsignHomeViewModel()::onClickSelectPhone,
            onShortCutSelected = activity.getConsignHomeViewModel()::onClickShortCut,
            openEditAddressComingSoon = activity.getConsignHomeViewModel()::goToRecommendEditActivity,
            changeScreen = activity.getConsignHomeViewModel()::changeScreen,
            updateOrigin = activity.getConsignHomeViewModel()::updateOrigin,
            updateDestination = UpdateDestinationReference(activity.getConsignHomeViewModel()),
            requiredComebackCallRequest = activity.getConsignHomeViewModel().isRequiredComebackCallRequest
        )
    }
}
