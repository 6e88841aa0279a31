/*
 * Lays out a two-button footer: an outlined cancel button and a primary confirm button split the
 * row width equally, with an 8dp gap between them. The caller supplies both labels and both click
 * handlers. Only the confirm button takes the `enabled` flag, and that flag defaults to false, so
 * a caller must pass true for confirm to be usable.
 */
package paymentdialog.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.fixedFontSize
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

@Composable
internal fun BottomButtonSection(
    cancelButtonText: String,
    confirmButtonText: String,
    onCancelClick: () -> Unit,
    onApplyClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Both buttons use weight(1f), so after the 8dp spacer they get equal halves of the row.
        RenbezaButtons.OutlinedH52(
            onClick = onCancelClick,
            modifier = Modifier.weight(1f),
        ) {
            RenbezaText(
                text = cancelButtonText,
                fontSize = fixedFontSize(16.dp),
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        // The confirm button follows `enabled`; the cancel button gets no `enabled` argument.
        RenbezaButtons.PrimaryH52(
            onClick = onApplyClick,
            modifier = Modifier.weight(1f),
            enabled = enabled,
        ) {
            RenbezaText(
                text = confirmButtonText,
                fontSize = fixedFontSize(16.dp),
            )
        }
    }
}

/**
 * `enabled` is left at its default here, so the preview shows the confirm button disabled.
 */
@Preview
@Composable
private fun Preview() =
    RenbezaTheme {
        BottomButtonSection(
            cancelButtonText = "Cancel",
            confirmButtonText = "Apply",
            onCancelClick = {},
            onApplyClick = {},
        )
    }
