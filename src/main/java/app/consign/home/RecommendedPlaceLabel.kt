/*
 * Builds a row-scoped composable that shows either the origin or the destination label in body2
 * text with the neutral1 color.
 */
package app.consign.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.resources8.ColorResources
import app.resources8.StringIds
import app.ui.theme2.TextAppearance

/**
 * Each call returns a new lambda; isOrigin true picks the origin string and false the destination
 * string.
 */
private fun recommendedPlaceLabel(
    isOrigin: Boolean
): @Composable RowScope.() -> Unit = {
    Text(
        text = if (isOrigin) stringResource(StringIds.consign_origin)
        else stringResource(StringIds.consign_dest),
        color = colorResource(ColorResources.neutral1),
        style = TextAppearance.body2,
    )
}
