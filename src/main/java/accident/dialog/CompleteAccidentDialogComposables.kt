/*
 * Holds prebuilt composable lambdas as fixed values for a dialog: a warning image, a call icon
 * paired with a reception label, and a cancel label. Two are RowScope extensions, so callers must
 * invoke them inside a RowScope, where their elements lay out horizontally.
 */
package accident.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bike.res.BikeStringIds
import app.resources8.DrawableResources
import app.resources8.StringIds

internal object CompleteAccidentDialogComposables {
    /**
     * Icon is decorative: contentDescription is null, so accessibility services skip it.
     */
    val WarningIconComposable: @Composable () -> Unit = {
        Image(
            painter = painterResource(DrawableResources.ic_48_warning),
            contentDescription = null
        )
    }

    /**
     * The 4.dp spacer keeps the icon and its label from touching inside the caller's row.
     */
    val CallReceptionComposable: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(DrawableResources.ic_24_call_white),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = stringResource(id = BikeStringIds.bike_reception)
        )
    }

    /**
     * Label comes from the shared base strings rather than the bike-specific ones.
     */
    val CancelTextComposable: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = StringIds.base_cancel))
    }
}
