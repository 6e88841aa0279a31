/*
 * Binds a NavHostController so that a no-argument click calls the activity's openDestination with
 * true.
 */
package com.kakao.consignment.presentation.view.activity

import androidx.navigation.NavHostController

internal class OpenDestinationAction(
    private val activity: HomeActivity,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        activity.openDestination(true, navController)
    }
}
