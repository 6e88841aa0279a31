/*
 * Keeps ready-made composable content for the driver-registration dialog: an icon, a dimmed
 * negative-button label and a bottom sheet shown with fixed arguments.
 */
package app.dialog.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources6.StringIds
import app.resources8.DrawableResources
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

object RegisterDriverInfoDialogComposables {
    /**
     * Passes a null content description, so accessibility services treat the image as decorative.
     */
    internal val lambda1: @Composable () -> Unit = {
        Image(
            painter = painterResource(DrawableResources.img_48_driver_license_blue),
            contentDescription = null
        )
    }
    /**
     * The RowScope receiver lets this be placed as row content, such as a button's; the label uses
     * body1 and neutral1 at 70% opacity.
     */
    internal val lambda2: @Composable RowScope.() -> Unit = {
        val s = stringResource(StringIds.sharing_home_require_driver_register_dialog_negative_button)
        val modifier = Modifier
        val renbezaTheme = RenbezaTheme
        val theme = renbezaTheme
        val body1 = theme.typography.body1
        val str = s
        RenbezaText(text = str, modifier = modifier, color = theme.colors.neutral1.copy(alpha = 0.7f), style = body1)
    }
    /**
     * Passes false and two empty callbacks, so user actions in the sheet do nothing.
     */
    internal val lambda3: @Composable () -> Unit = {
        RegisterDriverInfoBottomSheet(false, {}, {})
    }
}
