/*
 * Holds a single composable lambda that renders CommonGuideRow with one fixed sample string.
 */
package app.fare.ui

import androidx.compose.runtime.Composable

// Preview content for CommonGuideRow.
private object CommonGuideRowSingletons {
    @Suppress("ktlint")
    val `lambda-1`: @Composable () -> Unit = {
        CommonGuideRow(
            "preview test",
        )
    }
}
