/*
 * Holds three reassignable composable lambdas. The first draws nothing, and the other two both
 * draw the confirm dialog preview.
 */
package app.buttons

import androidx.compose.runtime.Composable

object ConfirmDialogComposables {

    @Suppress("ktlint:standard:function-naming")
    internal var `lambda-1`: @Composable () -> Unit = {}

    @Suppress("ktlint:standard:function-naming")
    internal var `lambda-2`: @Composable () -> Unit = {
        PreviewConfirmDialog()
    }

    @Suppress("ktlint:standard:function-naming")
    internal var `lambda-3`: @Composable () -> Unit = {
        PreviewConfirmDialog()
    }
}
