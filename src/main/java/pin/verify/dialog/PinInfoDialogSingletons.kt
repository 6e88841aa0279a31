/*
 * Holds reusable composable lambdas for the PIN info dialog: an info icon without a content
 * description, a confirm label drawn in a row scope, and the dialog layout given a no-op callback.
 */
package pin.verify.dialog

import androidx.compose.runtime.Composable
import app.dialog.DrawableIds
import app.resources8.StringIds
import androidx.compose.material.Text
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

/**
 * Each property is a var on one shared object, so reassigning it affects every later reader.
 */
internal object PinInfoDialogSingletons {
    /** Lambda #1 @Composable () -> Unit */
    internal var lambda_1: @Composable () -> Unit = {
        Image(painter = painterResource(id = DrawableIds.ic_48_info), null)
    }
    /** Lambda #2 @Composable RowScope.() -> Unit */
    internal var lambda_2: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringIds.base_confirm))
    }
    /** Lambda #3 @Composable () -> Unit */
    internal var lambda_3: @Composable () -> Unit = {
        PinInfoDialogLayout({})
    }
}
