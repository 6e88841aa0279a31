/*
 * Supplies a composable lambda with a RowScope receiver that draws an expansion icon followed by
 * the show-number label, centred in its own Row.
 */
package presentation.driving.section

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import app.ui.image.RenbezaImage
import compose.widget.text.RenbezaText
import resources.DrawableResources
import resources.StringResources
import unnamed.RenbezaTheme

/**
 * Declared as a value of function type rather than as a function, so it can be stored and passed
 * as a slot, as DriverInfoSingletons does.
 */
internal val ConfirmNumberLambda: @Composable RowScope.() -> Unit = {
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically) {
        // A null contentDescription means accessibility services read only the label next to the
        // icon.
        RenbezaImage(
            resId = DrawableResources.ic_24_expansion,
            contentDescription = null
        )
        RenbezaText(
            stringResource(StringResources.splyt_driving_confirm_number_show),
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral1)
    }
}
