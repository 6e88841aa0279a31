package com.kakao.t.common.ui.navigation

/**
 * A screen the older host screens ask the Navigator to open.
 */
sealed class NavigationEvent {
    // The login screen, opened as the only screen of a new task
    object LoginDestination : NavigationEvent()
}
