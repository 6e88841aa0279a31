/*
 * Holds composable lambdas that render TravelBannerNoticeContent for dummyTravelBannerNotice, both
 * alone and wrapped in a Surface.
 */
package app.travel.content

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal object TravelBannerNoticeContentSingletons {

    /**
     * All three callbacks are empty, so calls to them have no effect.
     */
    internal val lambda1: @Composable () -> Unit = {
        TravelBannerNoticeContent(
            dummyTravelBannerNotice,
            { },
            { _, _ -> },
            { }
        )
    }

    internal val lambda2: @Composable () -> Unit = {
        Surface(content = lambda1)
    }
}
