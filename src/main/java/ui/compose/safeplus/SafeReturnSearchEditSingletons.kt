/*
 * Holds ready-made composable lambdas that each render one string resource, so callers can pass
 * them as slot content such as error text, hints, a contact-picker label and action labels.
 * Keeping them as object-level values means the same lambda instance is reused on every
 * composition.
 */
package ui.compose.safeplus

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose2.fixedSp
import app.resources8.StringIds
import androidx.compose.material.Text
import unnamed.RenbezaTheme

object SafeReturnSearchEditSingletons {

    /**
     * Takes no parameters and only shows text, so it can fill any plain composable slot.
     */
    internal val lambda_1: @Composable () -> Unit = { Text(stringResource(StringIds.favorite_place_error_adddress_detail_size)) }

    internal val lambda_2: @Composable () -> Unit = { Text(stringResource(StringIds.aml_cdd_address_detail_hint)) }

    internal val lambda_3: @Composable () -> Unit = { Text(stringResource(StringIds.favorite_place_error_phone_invalid_format)) }

    internal val lambda_4: @Composable () -> Unit = { Text(stringResource(StringIds.favorite_place_hint_phone)) }

    internal val lambda_5: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(start = 10.dp, top = 8.dp, end = 10.dp, bottom = 8.dp).background(RenbezaTheme.colors.primary2),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = stringResource(StringIds.favorite_place_address_choose_contacts), color = RenbezaTheme.colors.neutral1, fontSize = 14.fixedSp)
        }
    }

    /**
     * The RowScope receiver lets this be passed where Row-scoped content is expected. The receiver
     * is unused, and the inner Column centers the label horizontally.
     */
    internal val lambda_6: @Composable (RowScope.() -> Unit) = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = stringResource(StringIds.favorite_place_delete))
        }
    }

    /**
     * Same layout as lambda_6, only with a different label.
     */
    internal val lambda_7: @Composable (RowScope.() -> Unit) = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = stringResource(StringIds.favorite_place_save))
        }
    }
}
