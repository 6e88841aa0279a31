package com.kakao.t.common.ui.navigation

/**
 * A screen the older host screens ask the Navigator to open.
 */
sealed class NavigationEvent {
    // The login screen, opened as the only screen of a new task
    object LoginDestination : NavigationEvent()

    // The customer center web page
    object CustomerCenter : NavigationEvent()

    // The network error screen, opened as the only screen of a new task
    object NetworkErrorScreen : NavigationEvent()
}
