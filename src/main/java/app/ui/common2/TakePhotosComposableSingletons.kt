/*
 * Keeps composable content for a photo-taking section as fields of a singleton object, built once
 * and reused. The Row content reads colors and typography from RenbezaTheme while composing, so it
 * follows whichever theme is active.
 */
package app.ui.common2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.resources6.StringIds
import app.resources8.DrawableResources
import compose.widget.text.RenbezaText
import androidx.compose.ui.res.painterResource
import unnamed.RenbezaTheme

object TakePhotosComposableSingletons {
    /**
     * Needs a Row receiver. The camera icon has a null contentDescription, so the label beside it
     * carries the meaning, with a 4dp gap between them.
     */
    internal val lambda1: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(DrawableResources.ic_24_camera),
            contentDescription = null
        )
        Spacer(Modifier.width(4.dp))
        RenbezaText(
            text = androidx.compose.ui.res.stringResource(StringIds.sharing_use_take_photo),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1
        )
    }

    /**
     * Wraps TakePhotosSection in a lambda with no receiver, so it fits slots expecting a plain
     * content block.
     */
    internal val lambda2 = @Composable {
        TakePhotosSection()
    }
}
