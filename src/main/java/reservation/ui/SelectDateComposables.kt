/*
 * Holds the date-selection screen's reusable Compose slot contents: cancel and confirm labels,
 * full-width 8dp dividers in the background colour, a padded regular description and a close icon.
 * Each is stored once as a property, so callers pass the same lambda instance instead of building
 * a new one on every recomposition. The receiver types show where each one fits: RowScope for
 * button rows and LazyItemScope for lazy list items.
 */
package reservation.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.kakao.mdrt.presentation.reservation.RegularDescText
import app.resources8.StringIds
import unnamed.RenbezaTheme

internal object SelectDateComposables {

    /**
     * Reads the theme colours inside the lambda, so the text follows the active theme when it is
     * composed.
     */
    val cancelTextLambda: @Composable (() -> Unit) = {
        val colors = RenbezaTheme.colors
        Text(
            text = stringResource(StringIds.base_cancel),
            color = colors.neutral1,
            style = RenbezaTheme.typography.body1
        )
    }

    /**
     * The RowScope receiver lets this be passed straight in as a button's content slot.
     */
    val confirmButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text(text = stringResource(StringIds.mdrt_select_date_confirm_btn))
    }

    /**
     * Full-width 8dp strip in the background colour, used as a gap between lazy list items.
     */
    val itemDividerLambda: @Composable (LazyItemScope.() -> Unit) = {
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp),
            color = RenbezaTheme.colors.bg
        )
    }

    val trailingDividerLambda: @Composable (LazyItemScope.() -> Unit) = {
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp),
            color = RenbezaTheme.colors.bg
        )
    }

    /**
     * Same text and styling as cancelTextLambda, under another name.
     */
    val cancelLabelLambda: @Composable (() -> Unit) = {
        val colors = RenbezaTheme.colors
        Text(
            text = stringResource(StringIds.base_cancel),
            color = colors.neutral1,
            style = RenbezaTheme.typography.body1
        )
    }

    val confirmLabelLambda: @Composable (RowScope.() -> Unit) = {
        Text(text = stringResource(StringIds.mdrt_select_date_confirm_btn))
    }

    /**
     * Padding is 20dp on three sides but only 8dp on top, keeping the description close to
     * whatever sits above it.
     */
    val regularDescLambda: @Composable (LazyItemScope.() -> Unit) = {
        RegularDescText(
            modifier = Modifier.padding(
                start = 20.dp,
                top = 8.dp,
                end = 20.dp,
                bottom = 20.dp
            ),
            desc = stringResource(StringIds.mdrt_select_date_regular_desc)
        )
    }

    /**
     * Draws the same 8dp background strip as itemDividerLambda and trailingDividerLambda.
     */
    val bottomDividerLambda: @Composable (LazyItemScope.() -> Unit) = {
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp),
            color = RenbezaTheme.colors.bg
        )
    }

    /** Close icon of the date screen's title row. */
    val iconButtonContent: @Composable (() -> Unit) = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = stringResource(StringIds.base_close),
            tint = RenbezaTheme.colors.neutral1,
        )
    }
}
