/*
 * Holds fixed composable pieces of the pre-use cancel dialog as lambda values in one object, so
 * each is built once and reused. An info icon has no content description. Two button labels take
 * RowScope as receiver so they can sit inside a button's row, read their text from string
 * resources and share body1 typography, differing only in color (primary2 against neutral1). A
 * hold-fee section completes the set.
 */
package sharing.use.dialog

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.dialog.DrawableIds
import app.resources6.StringIds
import compose.widget.text.RenbezaText
import androidx.compose.foundation.layout.RowScope
import unnamed.RenbezaTheme

/** Shared composable content of the pre-use cancel dialog. */
object PreUseCancelDialogComposables {
    // Info icon
    internal val lambda_1: @Composable () -> Unit = {
        Image(
            painter = painterResource(DrawableIds.ic_48_info),
            contentDescription = null
        )
    }

    // Label of the warning (positive) button
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        RenbezaText(
            text = stringResource(id = StringIds.sharing_preuse_cancel_dialog_positive_button),
            modifier = Modifier,
            color = RenbezaTheme.colors.primary2,
            style = RenbezaTheme.typography.body1
        )
    }

    // Label of the outlined (negative) button
    internal val lambda_3: @Composable RowScope.() -> Unit = {
        RenbezaText(
            text = stringResource(id = StringIds.sharing_preuse_cancel_dialog_negative_button),
            modifier = Modifier,
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1
        )
    }

    /**
     * Passes constant arguments, so every caller gets the same fee of 1_000 with current holding
     * set to true.
     */
    internal val lambda_4: @Composable () -> Unit = {
        HoldFeeInfoSection(
            holdingFee = 1_000,
            isCurrentHolding = true,
        )
    }
}
