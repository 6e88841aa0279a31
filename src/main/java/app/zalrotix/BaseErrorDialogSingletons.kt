/*
 * Keeps composable lambdas in vals of one object, so every read returns the same instance: an info
 * icon, a confirm label and a sample error dialog.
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

object BaseErrorDialogSingletons {
    /**
     * A null contentDescription marks the icon as decorative, so accessibility services skip it.
     */
    internal val `lambda1`: @Composable () -> Unit = {
        Image(
            painter = painterResource(DrawableIds.ic_48_info),
            contentDescription = null
        )
    }

    internal val `lambda2`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(StringIds.base_confirm))
    }

    /**
     * The click handler is empty, so tapping the positive button in this sample dialog does
     * nothing.
     */
    internal val `lambda3`: @Composable () -> Unit = {
        BaseErrorDialogLayout(
            message = "preview test message",
            title = "subtitle",
            onPositiveButtonClick = {}
        )
    }
}
