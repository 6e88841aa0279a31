/*
 * Holds a row-scoped composable that draws one text label from a string resource in a neutral
 * color.
 */
package screen

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.resources8.ColorResources
import app.resources8.StringIds
import app.ui.theme2.TextAppearance
import androidx.compose.ui.unit.sp

object CallCancelComposables {

    /**
     * The explicit color and letter spacing take precedence over the values in the body1 style.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringIds.consign_postdispatch_cancel_back),
            color = colorResource(ColorResources.neutral2),
            letterSpacing = 0.sp,
            style = TextAppearance.body1
        )
    }
}
