package com.kakao.consignment.presentation.view.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel
import app.consign.home.SetOriginDestView

/**
 * Navigation content for the home route, built as a class rather than a lambda. Reading
 * viewState.value inside invoke makes this recompose on every state change. isComebackCallRequire
 * is re-queried on each composition. updateIsOrigin is wired to changeScreen, not a setter of that
 * name.
 */
internal class HomeContentComposable(
    private val activity: HomeActivity,
    private val viewState: State<ConsignHomeViewModel.ViewState>,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        SetOriginDestView(
            isComposeView = true,
            viewState = viewState.value,
            getCurrentLocation = activity.consignHomeViewModel::getCurrentLocation,
            goToSearchActivity = activity.consignHomeViewModel::goToSearchActivity,
            updateTempAddressDetail = activity.consignHomeViewModel::updateTempAddressDetail,
            updatePhoneNumber = activity.consignHomeViewModel::updatePhoneNumber,
            onClickSelectPhone = activity.consignHomeViewModel::onClickSelectPhone,
            onClickShortCut = activity.consignHomeViewModel::onClickShortCut,
            goToRecommendEditActivity = activity.consignHomeViewModel::goToRecommendEditActivity,
            updateIsOrigin = activity.consignHomeViewModel::changeScreen,
            updateOrigin = activity.consignHomeViewModel::updateOrigin,
            updateDestination = activity.consignHomeViewModel::updateDestination,
            isComebackCallRequire = activity.consignHomeViewModel.isRequiredComebackCallRequest()
        )
    }
}
