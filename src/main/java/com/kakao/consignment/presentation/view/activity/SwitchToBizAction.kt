/*
 * Click callback that calls the activity's handleBack with true and the nav controller.
 */
package com.kakao.consignment.presentation.view.activity

import androidx.navigation.NavHostController

internal class SwitchToBizAction(private val activity: HomeActivity, private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        activity.handleBack(true, navController)
    }
}
