/*
 * Keeps ready-made composable lambdas for the distance warning dialog: a warning icon, a
 * confirm-button label and a sample dialog. Because they are object vals, each lambda is created
 * once and shared wherever it is used.
 */
package dialog.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources8.DrawableResources
import app.resources8.StringIds

internal object DistanceWarningDialogSingletons {
    /**
     * The content description is null, so accessibility services treat the icon as decorative.
     */
    val DistanceWarningIconLambda = @Composable {
        Image(
            painter = painterResource(id = DrawableResources.ic_48_warning),
            contentDescription = null,
        )
    }
    /**
     * Typed as a RowScope extension so it can be passed where row-scoped content is expected, such
     * as a button's content slot.
     */
    val DistanceWarningConfirmLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = StringIds.base_confirm))
    }
    val DistanceWarningDialogLambda = @Composable {
        // A sample dialog with a fixed distance of 30 and a confirm handler that does nothing.
        DistanceWarningDialog(distance = 30, onClickConfirm = {})
    }
}
