/*
 * Navigation listener that asks the home view model to hide the keyboard whenever the destination
 * changes. It ignores the controller, destination and arguments.
 */
package com.kakao.consignment.presentation.view.activity

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination

internal class HideKeyboardOnDestinationChanged(private val activity: HomeActivity) :
    NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        activity.homeViewModel.hideKeyBoard()
    }
}
