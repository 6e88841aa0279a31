package community.feed

import androidx.compose.runtime.Composable

/**
 * Each lambda is created once with the object and shared by every caller.
 */
internal object FeedRecommendationSingletons {
    val lambda1: @Composable () -> Unit = { FeedRecommendationSectionTitle("강남구") }
    val lambda2: @Composable () -> Unit =
        { RecommendedFeedImage(10, "") }
}
