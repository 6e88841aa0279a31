/*
 * Navigation options that pop the back stack up to and including the named route before navigating
 * to it again.
 */
package com.kakao.consignment.presentation.view.activity

import androidx.navigation.NavOptionsBuilder
import screen.RoutePointType

internal class NavigateToScreenStateInit(private val screenState: RoutePointType) : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.popUpTo(screenState.name, PopUpToOptionsInit)
    }
}
