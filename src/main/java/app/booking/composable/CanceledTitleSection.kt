/*
 * Shows the header for a canceled booking: a title, an optional reason line, a fixed explanatory
 * message and a full-width rebooking button. The reason comes from the Canceled state passed in.
 * The button's click is forwarded unchanged to onRebookingClick, so the section keeps no state of
 * its own. The preview renders one section with a reason and one without, so both layouts appear
 * together.
 */
package app.booking.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.stringResourceFormat
import app.resources4.StringIds
import com.kakao.taxi.R
import androidx.compose.material.Text
import com.kakao.galnemex.presentation.booking.BookingUiState
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

@Composable
fun CanceledTitleSection(
    canceled: BookingUiState.Booking2.BookingTitle.Canceled,
    onRebookingClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(StringIds.galnemex_booking_payment_fail_title),
            color = RenbezaTheme.colors.primary1,
            style = RenbezaTheme.typography.title1B,
        )
        // When reason is null, both the reason text and its 4dp spacer are skipped, so the message
        // sits only the 12dp spacer below the title.
        if (canceled.reason != null) {
            Spacer(modifier = Modifier.height(4.dp))
            // The reason is passed under the key "text" to stringResourceFormat together with the
            // reason-format resource id, and the returned string is shown in the same primary
            // colour as the title.
            Text(
                text = stringResourceFormat(
                    StringIds.galnemex_booking_payment_fail_reason,
                    "text" to canceled.reason,
                ),
                color = RenbezaTheme.colors.primary1,
                style = RenbezaTheme.typography.body1,
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(StringIds.galnemex_booking_payment_fail_message),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body1,
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The button fills the column width, and tapping it calls the caller's onRebookingClick
        // directly.
        RenbezaButtons.PrimaryH52(
            onClick = onRebookingClick,
            modifier = Modifier.fillMaxWidth(),
        ) {
            // This label is read from R.string, while the other texts in the section use
            // StringIds.
            Text(text = stringResource(R.string.galnemex_booking_payment_fail_rebooking_button))
        }
    }
}

@Preview
@Composable
private fun Preview() {
    RenbezaTheme {
        Column {
            CanceledTitleSection(
                canceled = BookingUiState.Booking2.BookingTitle.Canceled(
                    reason = "Accidt the way unwilling",
                ),
                onRebookingClick = {},
            )
            // Together these two 4dp spacers leave an 8dp gap between the two preview variants.
            Spacer(modifier = Modifier.height(4.dp))
            Spacer(modifier = Modifier.height(4.dp))
            // With a null reason, this second variant shows the shorter layout that has no reason
            // line.
            CanceledTitleSection(
                canceled = BookingUiState.Booking2.BookingTitle.Canceled(
                    reason = null,
                ),
                onRebookingClick = {},
            )
        }
    }
}
