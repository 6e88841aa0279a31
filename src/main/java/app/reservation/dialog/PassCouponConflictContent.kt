/*
 * Draws one primary-style button inside a Row, labelled with the modalContent12 string resource,
 * passing taps to onClick through a rememberThrottled wrapper.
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
fun RowScope.PassCouponConflictContent(
    onClick: () -> Unit,
) {
    // Weight 1f gives this button an even share of the row's free width with other weighted
    // siblings.
    RenbezaButtons.PrimaryH52(
        onClick = rememberThrottled { onClick() },
        modifier = Modifier
            .weight(1f)
            .fillMaxHeight(),
    ) {
        BasicText(text = stringResource(R.string.modalContent12))
    }
}
