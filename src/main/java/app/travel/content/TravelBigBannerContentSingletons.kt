/*
 * Holds composable lambdas that render TravelBigBannerContent for dummyTravelBigBanners, both
 * alone and inside a Surface.
 */
package app.travel.content

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal object TravelBigBannerContentSingletons {

    /**
     * Both two-argument callbacks ignore their inputs and do nothing.
     */
    internal val lambda1: @Composable () -> Unit = {
        TravelBigBannerContent(
            dummyTravelBigBanners,
            { _, _ -> },
            { _, _ -> }
        )
    }

    internal val lambda2: @Composable () -> Unit = {
        Surface(content = lambda1)
    }
}
