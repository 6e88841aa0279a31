/*
 * Returns a coroutine block for use as an effect that registers a listener to hide the keyboard on
 * each destination change.
 */
package com.kakao.consignment.presentation.view.activity

import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope

internal fun HideKeyboardNavigationEffect(
    navController: NavHostController,
    activity: HomeActivity,
): suspend CoroutineScope.() -> Unit = {
    navController.addOnDestinationChangedListener(HideKeyboardOnDestinationChanged(activity))
}
