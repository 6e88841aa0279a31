/*
 * Renders a pickup-method block: a fixed localized title above a dropdown-style button that shows
 * the caller's current selection text. The section keeps no state, so the caller owns both the
 * displayed text and what a tap does.
 */
package app.order.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.logistics.strings.LogisticsStringIds
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme
import androidx.compose.material.Text

@Composable
public fun PickupMethodSection(
    text: String?,
    // 아래 표시 버튼 클릭시
    // 해당 섹션의 입장에서는 처리를 수행하지 않는다
    requestShowPickupMethodDialog: () -> Unit,
    modifier: Modifier = Modifier,

    ) {

    // The caller's modifier is applied first, so the 20.dp padding sits inside whatever size or
    // position it sets.
    Column(
        modifier = modifier
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        RenbezaText(
            text = stringResource(LogisticsStringIds.logistics_order_form_pickup_dialog_title),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.headlineB,
        )

        Spacer(
            modifier = Modifier.height(16.dp)
        )

        // A tap only forwards to the callback; the label changes only when the caller passes new
        // text.
        RenbezaButtons.SelectDropdown(
            onClick = {
                requestShowPickupMethodDialog()
            }
        ) {

            // Null text becomes an empty label, so the button still shows, just blank.
            Text(
                text = text ?: "",
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1
            )
        }

        Spacer(
            modifier = Modifier.height(4.dp)
        )

    }
}


/**
 * Preview with sample text and a no-op callback, so taps do nothing.
 */
@Composable
private fun PreviewPickupMethodSection() {
    PickupMethodSection(
        text = "fkfk",
        requestShowPickupMethodDialog = {}
    )
}
