/*
 * Draws the two address rows and an action row as stateless Compose UI. Which row is highlighted
 * comes from isFirstSelected and isSecondSelected, and every change goes back to the caller
 * through the callbacks. Because the caller owns both addresses and the selection, a tap or a swap
 * shows only once the caller recomposes this view with new values.
 */
package syromex

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ext2.getAddressTitle
import com.kakao.taxi.R
import com.kakao.logistics.domain.model.order.OrderAddress
import unnamed.RenbezaTheme

/**
 * The departure / destination pair at the top of the address list: tapping a row selects it
 * (onFlagChanged(true) for the first, false for the second), the swap row exchanges the two
 * addresses, and the confirm row ends the input.
 */
@Composable
internal fun InputAddressView(
    firstAddress: OrderAddress,
    secondAddress: OrderAddress,
    isFirstSelected: Boolean,
    onFirstAddressChanged: (OrderAddress) -> Unit,
    onSecondAddressChanged: (OrderAddress) -> Unit,
    onFlagChanged: (Boolean) -> Unit,
    isSecondSelected: Boolean,
    onConfirm: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both address rows and the action row share the 20dp side padding, so the titles line up with
    // the swap arrow.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The highlight flags are separate from onFlagChanged, so the caller decides which row
        // lights up after a tap.
        InputAddressRow(firstAddress, isDeparture = true, isSelected = isFirstSelected) { onFlagChanged(true) }
        InputAddressRow(secondAddress, isDeparture = false, isSelected = isSecondSelected) { onFlagChanged(false) }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = "⇅",
                modifier = Modifier
                    .clickable {
                        // Each side takes the other's address.
                        onFirstAddressChanged(secondAddress)
                        // Both callbacks use the addresses captured in this composition. For
                        // example, the second call still gets the old first address even after the
                        // first callback has updated the caller's state.
                        onSecondAddressChanged(firstAddress)
                    }
                    .padding(12.dp),
                color = RenbezaTheme.colors.neutral1,
            )
            // Confirm passes no addresses, because the caller already holds both.
            Text(
                text = stringResource(R.string.logistics_route_map_next),
                modifier = Modifier
                    .clickable(onClick = onConfirm)
                    .padding(12.dp),
                color = RenbezaTheme.colors.primary1,
                style = RenbezaTheme.typography.body1,
            )
        }
    }
}

/**
 * One tappable row at least 52dp tall, so a short title still gives a full-height touch target.
 */
@Composable
private fun InputAddressRow(address: OrderAddress, isDeparture: Boolean, isSelected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 52.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The title comes from getAddressTitle with the departure flag. A long title is cut to one
        // line with an ellipsis, and the selected row is drawn in primary1 instead of neutral1.
        Text(
            text = address.getAddressTitle("", isDeparture),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            color = if (isSelected) RenbezaTheme.colors.primary1 else RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1,
        )
    }
}
