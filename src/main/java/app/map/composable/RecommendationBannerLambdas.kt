/*
 * Holds one composable that draws the recommendation banner, with banner clicks ignored.
 */
package app.map.composable

import androidx.compose.runtime.Composable

object RecommendationBannerLambdas {
    internal val lambda1: @Composable () -> Unit = {
        RecommendationBannerSection(
            onRecommendationBannerClick = {}
        )
    }
}
