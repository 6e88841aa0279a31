/*
 * Holds a preview composable rendering the promotion banner section with previewBanner and an
 * empty callback.
 */
package presentation.home

import androidx.compose.runtime.Composable

object HomePromotionBannerSingletons {
    
    internal val lambda1: @Composable () -> Unit = {
        HomePromotionBannerSection(previewBanner, {})
    }
    
}
