package analytics.tiara

import analytics2.AnalyticsAdapter
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The screen's analytics adapter for the composables below it; BaseActivity.setRenbezaContent
 * provides it.
 */
val LocalAnalyticsAdapter = staticCompositionLocalOf<AnalyticsAdapter> {
    error("No AnalyticsAdapter provided")
}
