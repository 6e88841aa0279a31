/*
 * Holds composable lambdas for an info dialog, each created once at object initialization and cast
 * to a function type that callers invoke with a Composer and an Int. Two of them run with a
 * RowScope receiver, a confirm label and a muted label, next to an info icon.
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
import unnamed.RenbezaTheme

@Suppress("UNCHECKED_CAST")
object DorreLixInfoDialogLambdas {
    internal val `lambda-1` = composableLambdaInstance(
        key = -1209387385,
        tracked = false,
        block = @Composable {
            // The null content description leaves the icon without an accessibility label.
            Image(painterResource(DrawableIds.ic_48_info), null)
        },
    ) as (Composer, Int) -> Unit

    internal val `lambda-2` = composableLambdaInstance(
        key = 1518085399,
        tracked = false,
        block = @Composable fun RowScope.() {
            Text(stringResource(StringIds.base_confirm))
        },
    ) as (RowScope, Composer, Int) -> Unit

    internal val `lambda-3` = composableLambdaInstance(
        key = -1179882259,
        tracked = false,
        block = @Composable fun RowScope.() {
            // The string and body1 typography are read before Text, so the label uses the theme's
            // style and neutral2 color rather than Text's defaults.
            val noShowAgainText = stringResource(StringIds.base_no_show_again)
            val body1 = RenbezaTheme.typography.body1
            Text(
                text = noShowAgainText,
                color = RenbezaTheme.colors.neutral2,
                style = body1,
            )
        },
    ) as (RowScope, Composer, Int) -> Unit
}
