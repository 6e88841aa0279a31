/*
 * Holds one prebuilt row-scoped composable that draws the contact caption in the neutral2 color.
 * As an object field, the lambda is created once and shared by every RowScope slot that shows this
 * caption.
 */
package app.consign.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources8.ColorResources
import app.resources8.StringIds
import app.ui.theme2.TextAppearance

object SetOriginDestSingletons {
    /**
     * The explicit 0.sp letterSpacing takes precedence over any spacing in caption1, and the 10dp
     * horizontal and 6dp vertical padding set the space around the text.
     */
    internal val lambda1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringIds.consign_contact),
            modifier = Modifier.padding(
                horizontal = 10.dp,
                vertical = 6.dp
            ),
            color = colorResource(ColorResources.neutral2),
            style = TextAppearance.caption1,
            letterSpacing = 0.sp
        )
    }
}
