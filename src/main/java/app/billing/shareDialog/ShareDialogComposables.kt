/*
 * Holds the share dialog's close label and a ShareDialogLayout call whose three lambda arguments
 * are all empty.
 */
package app.billing.shareDialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources8.StringIds

object ShareDialogComposables {
    /**
     * The RowScope receiver limits this label to Row-scoped content slots.
     */
    internal val shareDialogCloseTextComposable: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringIds.base_close))
    }

    internal val shareDialogButtonsComposable = @Composable {
        ShareDialogLayout(
            {},
            {},
            {}
        )
    }
}
