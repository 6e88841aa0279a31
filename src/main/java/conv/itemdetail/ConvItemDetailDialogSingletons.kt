/*
 * Holds one shared composable that draws the black close icon from the app's drawable resources.
 */
package conv.itemdetail

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resources8.DrawableResources

object ConvItemDetailDialogSingletons {
    /**
     * The null content description makes accessibility services treat the icon as decorative.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableResources.ic_24_close_black),
            contentDescription = null
        )
    }
}
