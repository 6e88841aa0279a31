/*
 * Draws one primary-style button inside a Row, labelled with the modalContent9 string resource,
 * whose taps reach onClick through a rememberThrottled wrapper.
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
fun RowScope.DeviceNotFoundDialogContent(
    onClick: () -> Unit,
) {
    // The RowScope receiver is what allows weight here, so callers must invoke this inside a Row.
    RenbezaButtons.PrimaryH52(
        onClick = rememberThrottled { onClick() },
        modifier = Modifier
            .weight(1f)
            .fillMaxHeight(),
    ) {
        BasicText(text = stringResource(R.string.modalContent9))
    }
}
