/*
 * Holds a dialog's shared composable pieces, a 48dp warning icon and a confirm label, as values of
 * a single object, so every call site reuses the same two lambda instances instead of creating new
 * ones.
 */
package order.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.logistics.strings.LogisticsStringIds
import app.resources8.DrawableResources

internal object OrderFormErrorDialogSingletons {
    /**
     * A null content description lets accessibility services treat the icon as decorative and skip
     * it.
     */
    internal val warningIconLambda: @Composable () -> Unit = {
        Image(
            modifier = Modifier.size(48.dp),
            painter = painterResource(DrawableResources.ic_48_warning),
            contentDescription = null
        )
    }

    /**
     * The RowScope receiver makes this lambda fit row-typed content slots, such as a Material
     * button's content.
     */
    internal val confirmTextLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(LogisticsStringIds.logistics_common_confirm))
    }
}
