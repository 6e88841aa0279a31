/*
 * Keeps the nav controller in step with the home view model's screen state. When the state names a
 * screen other than the current route, it navigates to that screen by its enum name.
 */
package com.kakao.consignment.presentation.view.activity

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel
import kotlinx.coroutines.CoroutineScope

internal class ScreenStateNavigator(
    private val state: State<ConsignHomeViewModel.ViewState>,
    private val destinationState: NavHostController,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null screen state, or a state that already matches the current route, causes no
        // navigation.
        HomeActivity.currentViewState(state).screenState?.let { screen ->
            if (screen.name != destinationState.currentDestination?.route) {
                // Entering the call request screen drops the location input screens from the back stack.
                if (screen.name == "CALL_REQUEST") {
                    // Both pops are inclusive, so the ORIGIN and DESTINATION entries themselves
                    // are removed, not only the entries above them.
                    destinationState.popBackStack("ORIGIN", true)
                    destinationState.popBackStack("DESTINATION", true)
                }
                // popUpTo the same route with inclusive removes an earlier copy of this screen
                // before it is pushed again, so the stack keeps one entry per screen. saveState
                // keeps the popped entries' state.
                destinationState.navigate(screen.name) {
                    popUpTo(screen.name) {
                        inclusive = true
                        saveState = true
                    }
                }
            }
        }
    }
}
