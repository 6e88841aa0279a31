package com.kakao.t.common.ui.navigation

/**
 * A screen the older host screens open through the Navigator to wait for its result.
 */
sealed class NavigationResult {
    // The T point deposit (charge) screen
    object DepositResultRequest : NavigationResult()
}
