/*
 * Holds reusable composable lambdas for the verification failure dialog: a warning icon without a
 * content description, confirm and cancel labels drawn in a row scope, and the exceed dialog
 * layout called with no-op click and dismiss handlers.
 */
package pin.verify.dialog

import androidx.compose.runtime.Composable
import app.resources8.DrawableResources
import app.resources8.StringIds
import androidx.compose.material.Text
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

/**
 * All four are vars on one shared object, so reassigning one changes what every later reader
 * composes.
 */
internal object VerifyFailDialogSingletons {
    /** Lambda #1 @Composable () -> Unit */
    internal var lambda_1: @Composable () -> Unit = {
        Image(painter = painterResource(id = DrawableResources.ic_48_warning), null)
    }
    /** Lambda #2 @Composable RowScope.() -> Unit */
    internal var lambda_2: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringIds.base_confirm))
    }
    /** Lambda #3 @Composable RowScope.() -> Unit */
    internal var lambda_3: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringIds.base_cancel))
    }
    /** Lambda #4 @Composable () -> Unit */
    internal var lambda_4: @Composable () -> Unit = {
        VerifyFailExceedDialogLayout(
            onPositiveClick = {},
            onDismissRequest = {},
        )
    }
}
