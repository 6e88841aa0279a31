/*
 * Holds composable lambdas for another info dialog: an info icon, a confirm label run in a
 * RowScope, and a call to PrilaZaInfoDialogLayout. Each is created once when the object
 * initializes and cast to a function type taking a Composer and an Int.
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
import app.dialog.DrawableIds
import app.resources8.StringIds

@Suppress("UNCHECKED_CAST")
object PrilaZaInfoDialogLambdas {
    internal val `lambda-1` = composableLambdaInstance(
        key = 477972486,
        tracked = false,
        block = @Composable {
            Image(painterResource(DrawableIds.ic_48_info), null)
        },
    ) as (Composer, Int) -> Unit

    internal val `lambda-2` = composableLambdaInstance(
        key = -1427192170,
        tracked = false,
        block = @Composable fun RowScope.() {
            Text(stringResource(StringIds.base_confirm))
        },
    ) as (RowScope, Composer, Int) -> Unit

    internal val `lambda-3` = composableLambdaInstance(
        key = -503147156,
        tracked = false,
        block = @Composable {
            // Passes an empty lambda as the layout's first argument, so whatever that callback is
            // meant to trigger does nothing.
            PrilaZaInfoDialogLayout({})
        },
    ) as (Composer, Int) -> Unit
}
