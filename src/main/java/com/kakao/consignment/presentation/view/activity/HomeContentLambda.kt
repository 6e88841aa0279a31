package com.kakao.consignment.presentation.view.activity

import androidx.compose.runtime.Composable

/**
 * Root content set on the activity.
 */
internal class HomeContentLambda(private val activity: HomeActivity) {
    @Composable
    operator fun invoke() {
        // Passes the activity's screenState as read at composition time.
        activity.HomeContent(activity.screenState)
    }
}
