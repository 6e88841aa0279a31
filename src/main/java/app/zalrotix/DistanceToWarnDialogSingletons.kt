/*
 * Stores composable lambdas as vals of one object so each is created once: an info icon, yes and
 * no labels, and a sample DistanceToWarnDialogLayout.
 */
package app.zalrotix

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.dialog.DrawableIds
import app.resources8.StringIds

object DistanceToWarnDialogSingletons {
    internal val `lambda1`: @Composable () -> Unit = {
        Image(
            painter = painterResource(DrawableIds.ic_48_info),
            contentDescription = null
        )
    }

    /**
     * The RowScope receiver means this label can only be invoked where a RowScope is in scope,
     * such as inside a Row.
     */
    internal val `lambda2`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(StringIds.base_yes))
    }

    internal val `lambda3`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(StringIds.base_no))
    }

    /**
     * Both handlers are empty, so neither button in this sample has any effect.
     */
    internal val `lambda4`: @Composable () -> Unit = {
        DistanceToWarnDialogLayout(
            onPositiveButtonClick = {},
            onNegativeButtonClick = {},
        )
    }
}
