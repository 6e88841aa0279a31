/*
 * Supplies the home scaffold body. It installs a back handler and hosts the navigation graph built
 * by AnimatedNavHostBuilder inside the scaffold's padding.
 */
package com.kakao.consignment.presentation.view.activity

import androidx.compose.runtime.Composable
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel
import com.kakao.consignment.presentation.viewmodel.HomeViewModelState
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.State
import screen.RoutePointType
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.navigation.compose.NavHost

/**
 * Scaffold content of the home screen: back handling and the animated navigation host.
 */
internal class HomeContentScaffold(
    private val navController: NavHostController,
    private val screenState: RoutePointType,
    private val activity: HomeActivity,
    private val viewState: State<ConsignHomeViewModel.ViewState>,
    private val paymentState: State<HomeViewModelState.PaymentState>
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Because enabled is always true, every back press that reaches this handler runs
        // SwitchToBizAction with the nav controller instead of the default back handling.
        BackHandler(
            enabled = true,
            onBack = SwitchToBizAction(activity, navController)
        )
        // The start route is screenState's enum name, so it must equal one of the route names that
        // AnimatedNavHostBuilder registers. The padding from the scaffold is applied to the host
        // so its content does not sit under the scaffold bars.
        NavHost(
            navController = navController,
            startDestination = screenState.name,
            modifier = Modifier.padding(padding),
            builder = AnimatedNavHostBuilder(activity, viewState, paymentState)
        )
    }
}
