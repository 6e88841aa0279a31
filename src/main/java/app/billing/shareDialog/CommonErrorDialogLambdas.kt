/*
 * Holds composable lambdas for an error dialog: a warning icon, a confirm label and a sample
 * CommonErrorDialogLayout call. Each is built once when the object initializes and is cast to a
 * plain function type taking a Composer and an Int, with a RowScope first parameter for content
 * that runs inside a row.
 */
package app.billing.shareDialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources8.DrawableResources
import app.resources8.StringIds

@Suppress("UNCHECKED_CAST")
object CommonErrorDialogLambdas {
    internal val `lambda-1` = composableLambdaInstance(
        key = 665595925,
        tracked = false,
        block = @Composable {
            // The null content description leaves the icon without an accessibility label.
            Image(painterResource(DrawableResources.ic_48_warning), null)
        },
    ) as (Composer, Int) -> Unit

    internal val `lambda-2` = composableLambdaInstance(
        key = 1898145669,
        tracked = false,
        block = @Composable fun RowScope.() {
            Text(stringResource(StringIds.base_confirm))
        },
    ) as (RowScope, Composer, Int) -> Unit

    internal val `lambda-3` = composableLambdaInstance(
        key = -1528825042,
        tracked = false,
        block = @Composable {
            // A fixed title and an empty dismiss handler, so dismissing does nothing here.
            CommonErrorDialogLayout(title = "preview test", onDismissRequest = {})
        },
    ) as (Composer, Int) -> Unit
}
