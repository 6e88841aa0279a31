/*
 * Supplies a navigation enter transition chosen from the home view model's
 * isRequiredComebackCallRequest flag. The flag is read at the moment the transition is requested,
 * not when this object is built.
 */
package com.kakao.consignment.presentation.view.activity

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

// Slides in from the left unless a comeback call request is required.
internal class EnterTransitionNotComeback(
    private val activity: HomeActivity
) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? {
        return if (!this.activity.homeViewModel.isRequiredComebackCallRequest) {
            // Slides toward the left over 300 milliseconds, set by tween(300).
            scope.slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Left,
                tween(300)
            )
        } else {
            // With null, this class supplies no slide animation for the entry.
            null
        }
    }
}
