package com.kakao.consignment.presentation.view.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel
import app.consign.home.SetOriginDestView

/**
 * Nav content that wires SetOriginDestView to the activity's view model through one callback
 * object per event.
 */
internal class DestinationScreenContent(
    private val activity: HomeActivity,
    private val state: State<ConsignHomeViewModel.HomeViewState>,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Fixed to true for this screen, so the view receives the origin flag.
        val isOrigin = true
        // Each recomposition builds new callback instances and reads the view state again.
        SetOriginDestView(
            isOrigin = isOrigin,
            state = HomeActivity.viewStateOf(state),
            getCurrentLocation = GetCurrentLocationCallback(activity.viewModel),
            goToSearchActivity = GoToSearchActivityCallback(activity.viewModel),
            updateTempAddressDetail = UpdateTempAddressDetailCallback(activity.viewModel),
            updatePhoneNumber = UpdatePhoneNumberCallback(activity.viewModel),
            onClickSelectPhone = OnClickSelectPhoneCallback(activity.viewModel),
            onClickShortCut = OnClickShortCutCallback(activity.viewModel),
            goToRecommendEditActivity = GoToRecommendEditActivityCallback(activity.viewModel),
            changeScreen = ChangeScreenCallback(activity.viewModel),
            updateOrigin = UpdateOriginCallback(activity.viewModel),
            updateDestination = UpdateDestinationCallback(activity.viewModel),
            isRequiredComebackCallRequest = activity.viewModel.isRequiredComebackCallRequest(),
        )
    }
}
