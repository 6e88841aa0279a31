/*
 * Coroutine effect that navigates to the route named in the current view state and replaces any
 * existing entry for that route.
 */
package com.kakao.consignment.presentation.view.activity

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel
import kotlinx.coroutines.CoroutineScope
import screen.RoutePointType

internal fun ScreenStateNavigationEffect(
    state: State<ConsignHomeViewModel.ViewState>,
    navController: NavHostController,
): suspend CoroutineScope.() -> Unit = {
    val currentViewState: ConsignHomeViewModel.ViewState = state.value
    val screenState: RoutePointType? = currentViewState.screenState
    if (screenState != null) {
        navController.navigate(screenState.name, NavigateToScreenStateInit(screenState))
    }
}
