/*
 * Keeps a dialog's constant composable pieces, a warning image and two text labels, as single
 * lambda instances reused across recompositions.
 */
package pin.billing.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources8.DrawableResources
import app.resources8.StringIds

// Shared composable lambdas used by the verify-fail-exceed dialog: warning icon and button labels.
object VerifyFailExceedDialogSingletons {
    /**
     * A null content description makes accessibility services treat the image as decorative.
     */
    @JvmField
    val lambda_1: @Composable () -> Unit = {
        Image(
            painterResource(DrawableResources.ic_48_warning),
            null
        )
    }

    /**
     * The RowScope receiver fits a button's content slot; this shows the confirm string and
     * lambda_3 the cancel string.
     */
    @JvmField
    val lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(StringIds.base_confirm)
        )
    }

    @JvmField
    val lambda_3: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(StringIds.base_cancel)
        )
    }
}
