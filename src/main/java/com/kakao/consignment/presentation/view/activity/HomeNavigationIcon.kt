/*
 * Builds the top-bar navigation icon, choosing a home or a back icon from the activity's back flag
 * and the route state. Taps go to ReturnToHomeAction whichever icon is shown.
 */
package com.kakao.consignment.presentation.view.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel
import app.ext.clickableWithNoEffect
import com.kakao.taxi.R
import screen.RoutePointType

internal fun HomeNavigationIcon(
    activity: HomeActivity,
    screenState: RoutePointType,
    state: State<ConsignHomeViewModel.ViewState>,
    navController: NavHostController,
): @Composable () -> Unit = {
    val icon: Painter
    icon = if (activity.isBackNavigation) {
        // isBackNavigation overrides everything and shows the back icon whatever the route state
        // is.
        painterResource(R.drawable.ic_24_back_black)
    } else {
        // Shows the home icon when the view state has no route yet and the caller's screenState is
        // CALL_REQUEST.
        if (HomeActivity.currentViewState(state).screenState == null && screenState == RoutePointType.CALL_REQUEST) {
            painterResource(R.drawable.ic_24_home)
        } else {
            // Otherwise the view state's route decides: CALL_REQUEST shows home, and any other
            // value shows back, including null with a non-request screenState.
            if (HomeActivity.currentViewState(state).screenState == RoutePointType.CALL_REQUEST) {
                painterResource(R.drawable.ic_24_home)
            } else {
                painterResource(R.drawable.ic_24_back_black)
            }
        }
    }
    Image(
        painter = icon,
        contentDescription = null,
        modifier = Modifier
            .padding(16.dp)
            .wrapContentSize()
            .clickableWithNoEffect(callback = ReturnToHomeAction(activity, navController))
    )
}
