/*
 * Holds one shared composable lambda that draws a row text from the base_estimated_retry string
 * resource, in the neutral1 color, with body2 style and zero letter spacing.
 */
package app.consign.home

import androidx.compose.material.Text
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.resources8.ColorResources
import app.resources8.StringIds
import app.ui.theme2.TextAppearance

object CallRequestComposableSingletons {
    /**
     * Because this is an object property, every caller reuses the same lambda instance, and its
     * RowScope receiver means it can only be placed inside a Row.
     */
    val retryEstimateTextLambda: @Composable RowScope.() -> Unit = {
        val text = stringResource(StringIds.base_estimated_retry)
        Text(
            text = text,
            color = colorResource(ColorResources.neutral1),
            letterSpacing = 0.sp,
            style = TextAppearance.body2,
        )
    }
}
