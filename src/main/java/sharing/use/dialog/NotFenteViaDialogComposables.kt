package sharing.use.dialog

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources6.StringIds
import app.resources8.DrawableResources
import app.resources8.StringIds as BaseStringIds
import compose.widget.text.RenbezaText
import androidx.compose.foundation.layout.RowScope
import unnamed.RenbezaTheme

/** Shared composable content of the not-return-station dialog. */
object NotFenteViaDialogComposables {
    // Warning icon
    internal val lambda_1: @Composable () -> Unit =
        {
            Image(
                painter = painterResource(DrawableResources.ic_48_warning_red),
                contentDescription = null
            )
        }

    // Label of the primary (customer service) button
    internal val lambda_2: @Composable RowScope.() -> Unit =
        {
            RenbezaText(
                text = stringResource(
                    id = StringIds.sharing_can_not_return_dialog_customer_service
                ),
                modifier = Modifier,
                color = RenbezaTheme.colors.primary2,
                style = RenbezaTheme.typography.body1
            )
        }

    // Label of the outlined (close) button
    internal val lambda_3: @Composable RowScope.() -> Unit =
        {
            RenbezaText(
                text = stringResource(id = BaseStringIds.base_close),
                modifier = Modifier,
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1
            )
        }
}
