/*
 * Keeps ready-made composable slot lambdas for the ZalroTix dialog: a label styled neutral2 and
 * body1, a confirm text, and a preview of ZalroTixDialogContents.
 */
package app.zalrotix

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import unnamed.RenbezaTheme
import compose.widget.text.RenbezaText
import resources.StringResources

@Suppress("ktlint")
internal object ZalroTixDialogComposables {
    /**
     * The label and confirm lambdas take a RowScope receiver, so they can only be invoked inside a
     * Row-based slot.
     */
    val labelContent: @Composable() (RowScope.() -> Unit) = {
        RenbezaText(
            stringResource(StringResources.splyt_dialog_tooltip_dont_show),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body1,
        )
    }
    val confirmContent: @Composable() (RowScope.() -> Unit) = {
        Text(stringResource(StringResources.splyt_tooltip_popup_confirm))
    }
    val previewContent: @Composable() (() -> Unit) = {
        ZalroTixDialogContents("", true, {})
    }
}
