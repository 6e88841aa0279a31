package pin.verify.dialog

import androidx.compose.runtime.Composable
import app.dialog.DrawableIds
import app.resources8.StringIds
import C0.Text
import k0.Image
import o0.RowScope
import x1.painterResource
import x1.stringResource

/**
 * Fixed composable pieces for the pin info dialog: an info icon, a confirm label, and a layout
 * whose callback does nothing. Each field is a var, so reassigning one changes it for every user.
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
