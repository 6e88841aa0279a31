package com.kakao.t.core.ui.navigation

/**
 * Where a [Navigator] can take the user.
 */
sealed class NavigationEvent {
    /** The customer center web page. */
    object CustomerCenterScreen : NavigationEvent()

    /** The store page of the app with [packageName]. */
    data class OpenApp(val packageName: String) : NavigationEvent()

    /** The launcher, in a new task, once the needed permissions are granted. */
    object PermissionGrantedDestination : NavigationEvent()

    /** The system's permission settings of this app. */
    object AppSettings : NavigationEvent()
}
