/*
 * Holds four composable lambdas as fields of a single object, so each val is created once and
 * every access returns that same lambda instance. Three are RowScope content that show a string
 * resource as Text, and only the first sets a theme typography and color. The fourth is
 * LazyItemScope content that adds a 12 dp Spacer.
 */
package ui.compose.safeplus

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources3.StringResourceIds
import app.resources8.StringIds
import unnamed.RenbezaTheme

/**
 * The PropertyName suppression lets the lambda_N field names stand without naming-convention
 * warnings; callers outside this module cannot see them because each field is internal.
 */
@Suppress("PropertyName")
object ComposableSingletons {
    /**
     * Label of the "agree to all" row on the safe return setting screen.
     */
    internal val lambda_1: @Composable (RowScope.() -> Unit) = {
        Text(
            stringResource(StringResourceIds.taxi_safe_return_agree_all),
            style = RenbezaTheme.typography.body1B,
            color = RenbezaTheme.colors.neutral1
        )
    }


    /**
     * Vertical gap between list items.
     */
    internal val lambda_2: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(Modifier.height(12.dp))
    }


    /**
     * Cancel button label.
     */
    internal val lambda_3: @Composable (RowScope.() -> Unit) = {
       Text(stringResource(StringIds.base_cancel))
    }

    /**
     * Agree button label.
     */
    internal val lambda_4: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(StringIds.home_agreement_agree))
    }

}
