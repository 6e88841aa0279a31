/*
 * Shows a booking-failure heading, a reason message and a full-width primary button. A tap on the
 * button is forwarded through onRebookingClick, and the section keeps no state.
 */
package app.booking.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import app.resources4.StringIds
import com.kakao.taxi.R
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

@Composable
fun DriverNotFoundTitleSection(
    onRebookingClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(StringIds.galnemex_booking_fail_title),
            color = RenbezaTheme.colors.primary1,
            style = RenbezaTheme.typography.title1B,
        )
        Text(
            text = stringResource(StringIds.galnemex_booking_fail_reason),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body1,
        )
        RenbezaButtons.PrimaryH52(
            onClick = onRebookingClick,
            modifier = Modifier.fillMaxWidth()
        ) {
            // This label comes from R.string, while the heading and reason come from StringIds, so
            // it resolves from a different resource class.
            Text(text = stringResource(R.string.galnemex_rebooking))
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun DriverNotFoundTitleSectionPreview() {
    // Wrapped in RenbezaTheme because the texts read theme colors and typography, and the
    // rebooking callback is a no-op.
    RenbezaTheme{
        DriverNotFoundTitleSection(
            onRebookingClick = {}
        )
    }
}
