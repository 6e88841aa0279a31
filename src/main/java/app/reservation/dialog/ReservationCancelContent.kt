/*
 * Draws one cancel-flow button inside a Row whose style and label follow isWarning: warning style
 * with modalContent3 when true, primary style with modalContent4 when false.
 */
package app.reservation.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.compose2.rememberThrottled
import com.kakao.taxi.R
import renbeza.button.RenbezaButtons

@Composable
fun RowScope.ReservationCancelContent(
    isWarning: Boolean,
    onClick: () -> Unit,
) {
    // Both branches use the same weight and height modifiers, so toggling isWarning changes only
    // the button's look and text, not its place or size in the row.
    if (isWarning) {
        RenbezaButtons.WarningH52(
            onClick = rememberThrottled { onClick() },
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
        ) {
            BasicText(text = stringResource(R.string.modalContent3))
        }
    } else {
        RenbezaButtons.PrimaryH52(
            onClick = rememberThrottled { onClick() },
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
        ) {
            BasicText(text = stringResource(R.string.modalContent4))
        }
    }
}
