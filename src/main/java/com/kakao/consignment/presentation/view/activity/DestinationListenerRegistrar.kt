/*
 * Connects navigation to the home view model. Once this runs, every destination change on the nav
 * controller reports the new route to the model as a screen type and hides the keyboard.
 */
package com.kakao.consignment.presentation.view.activity

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import screen.RoutePointType

internal class DestinationListenerRegistrar(
    private val destinationState: NavHostController,
    private val activity: HomeActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Each call adds one more listener, and this code never removes any.
        destinationState.addOnDestinationChangedListener { controller, destination, arguments ->
            onDestinationChanged(activity, controller, destination, arguments)
        }
    }

    private companion object {
        private fun onDestinationChanged(
            activity: HomeActivity,
            controller: NavController,
            destination: NavDestination,
            arguments: Bundle?,
        ) {
            destination.route?.let {
                // The route string must exactly match a RoutePointType constant name, because
                // valueOf throws IllegalArgumentException otherwise. A destination with no route
                // skips this step.
                activity.homeViewModel.changeScreen(RoutePointType.valueOf(it))
            }
            // The keyboard is hidden on every change, including changes to destinations without a
            // route.
            activity.homeViewModel.hideKeyBoard()
        }
    }
}
