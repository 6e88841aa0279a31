/*
 * Holds the composable lambdas the unavailable pre-check location dialog reuses: a warning image
 * for its header and the confirm label for its button. As object fields, the same instances are
 * passed on every composition.
 */
package orderform.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources
import app.logistics.strings.LogisticsStringIds

internal object UnavailablePreCheckDialogLambdas {

    /**
     * A null contentDescription leaves the icon unannounced by accessibility services.
     */
    val warningIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = DrawableResources.ic_48_warning),
            contentDescription = null,
            modifier = Modifier.size(48.dp),
        )
    }

    val confirmText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(LogisticsStringIds.logistics_common_confirm),
        )
    }
}
