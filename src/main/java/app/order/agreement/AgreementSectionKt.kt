/*
 * Renders an agreement block: a white padded box holding a bordered row with a checkbox labelled
 * by the agreement title and an underlined caution link. The caller owns the checked state. The
 * checkbox only reports changes through onCheckedChange, so it shows whatever checked value is
 * passed back in. Taps on the caution text go to onClick. Both callbacks default to no-ops, so
 * without them the block does not react to taps.
 */
package app.order.agreement

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import checkbox.RenbezaCheckbox
import app.logistics.strings.LogisticsStringIds
import unnamed.RenbezaTheme

@Composable
fun AgreementSection(
    checked: Boolean,
    modifier: Modifier = Modifier,
    onCheckedChange: (Boolean) -> Unit = {},
    onClick: () -> Unit = {},
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(RenbezaTheme.colors.white1)
            .padding(20.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        val title =
            stringResource(LogisticsStringIds.logistics_conv_order_form_agreement_title)
        // The inner row repeats the white background with shape4 and adds a 1dp neutral5 border.
        // Its 16dp padding sits inside the box's 20dp padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(RenbezaTheme.colors.white1, RenbezaTheme.shapes.shape4)
                .border(
                    1.dp,
                    RenbezaTheme.colors.neutral5,
                    RenbezaTheme.shapes.shape4,
                )
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the checkbox and its title all width left over after the caution
            // text, so the caution stays at the row's end at its natural size.
            RenbezaCheckbox(
                checked = checked,
                onCheckedChange = onCheckedChange,
                content = {
                    Text(text = title)
                },
                modifier = Modifier.weight(1f),
            )
            val caution =
                stringResource(LogisticsStringIds.logistics_conv_order_form_caution_view)
            // The semantics block marks this clickable text with the Button role, so accessibility
            // services announce it as a button.
            Text(
                text = caution,
                modifier = Modifier
                    .clickable(onClick = onClick)
                    .semantics { role = Role.Button },
                color = RenbezaTheme.colors.neutral2,
                textDecoration = TextDecoration.Underline,
                style = RenbezaTheme.typography.body2,
            )
        }
    }
}

/**
 * The preview shows only the unchecked state and uses the no-op callbacks.
 */
@Preview
@Composable
private fun Preview() {
    RenbezaTheme {
        AgreementSection(checked = false, modifier = Modifier)
    }
}
