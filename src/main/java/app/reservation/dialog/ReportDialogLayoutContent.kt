/*
 * Adds three tappable complaint rows to a lazy list, each with its own label and callback. As a
 * function value of LazyListScope, it is applied inside a lazy list builder.
 */
package app.reservation.dialog

import unnamed.RenbezaTheme
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bike.res.BikeStringIds
import app.compose2.throttledClickable
import compose.widget.text.RenbezaText

/**
 * Layout used inside report dialog item list.
 */
internal class ReportDialogLayoutContent(
    private val onDeviceNotFound: () -> Unit,
    private val onBadDeviceStatus: () -> Unit,
    private val onUnstableLocation: () -> Unit,
) : (LazyListScope) -> Unit {

    /**
     * Rows are emitted in a fixed order: device not found, bad device status, unstable location.
     * Each item call adds one entry with no key, so its position is its identity.
     */
    override fun invoke(scope: LazyListScope) {
        // throttledClickable comes before fillMaxWidth and padding, so the tap area spans the full
        // width and includes the 20dp horizontal and 16dp vertical padding.
        scope.item {
            RenbezaText(
                text = stringResource(BikeStringIds.bike_reservation_complain_device_not_found),
                modifier = Modifier.throttledClickable { onDeviceNotFound() }
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 16.dp),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body2,
            )
        }
        // Styling and modifier order match the first row; only the label and the callback differ.
        scope.item {
            RenbezaText(
                text = stringResource(BikeStringIds.bike_reservation_complain_bad_device_status),
                modifier = Modifier.throttledClickable { onBadDeviceStatus() }
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 16.dp),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body2,
            )
        }
        // This is the last row. Adding another complaint type means adding another scope.item
        // block with the same modifier chain and a new constructor callback.
        scope.item {
            RenbezaText(
                text = stringResource(BikeStringIds.bike_reservation_complain_unstable_location),
                modifier = Modifier.throttledClickable { onUnstableLocation() }
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 16.dp),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body2,
            )
        }
    }
}
