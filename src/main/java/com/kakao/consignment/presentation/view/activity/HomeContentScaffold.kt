package com.kakao.consignment.presentation.view.activity

import androidx.compose.runtime.Composable
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel
import com.kakao.consignment.presentation.viewmodel.HomeViewModelState
import e.BackHandler
import f1.r2_2
import si.HomeScreenState
import t1.Modifier
import t4.NavHostController
import u0.PaddingValues
import u0.padding
import p8.AnimatedNavHost

/**
 * Scaffold content of the home screen: back handling and the animated navigation host.
 */
internal class HomeContentScaffold(
    private val navController: NavHostController,
    private val screenState: HomeScreenState,
    private val activity: HomeActivity,
    private val viewState: r2_2<ConsignHomeViewModel.ViewState>,
    private val paymentState: r2_2<HomeViewModelState.PaymentState>
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Back is always intercepted while this is composed, so the default back behaviour never
        // runs and SwitchToBizAction handles it instead.
        BackHandler(
            enabled = true,
            onBack = SwitchToBizAction(activity, navController)
        )
        // Scaffold padding is applied so content stays clear of its bars. The start route comes
        // from screenState, which is fixed at construction.
        AnimatedNavHost(
            navController = navController,
            startDestination = screenState.route,
            modifier = Modifier.padding(padding),
            builder = AnimatedNavHostBuilder(activity, viewState, paymentState)
        )
    }
}
