/*
 * Describes where the screen dispatcher sends the user next, either home with an optional action
 * or to a forced update, each optionally keeping the referring app's scheme.
 */
package com.kakao.rentcar.rental.presentation.screendispatcher

import app.rental.launch.LaunchTarget

interface DispatcherAction {
    val referrerAppScheme: String?

    data class GoToHomeScreenAction(
        val action: LaunchTarget.Home.HomeAction?,
        override val referrerAppScheme: String? = null,
    ) : DispatcherAction

    data class GoToForceUpdate(
        override val referrerAppScheme: String? = null,
    ) : DispatcherAction
}
