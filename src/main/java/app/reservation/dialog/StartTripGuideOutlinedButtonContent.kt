/*
 * Renders a close button for the start-trip guide dialog that fills its weighted share of the
 * button row and sends taps to the supplied callback via rememberThrottled.
 */
package app.reservation.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.kakao.taxi.R
import app.compose2.rememberThrottled
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons

/**
 * Outlined button content for start-trip guide.
 */
internal class StartTripGuideOutlinedButtonContent(
    private val onClick: () -> Unit,
) {

    @Composable
    operator fun RowScope.invoke() {
        // weight(1f) divides the row width among weighted siblings, and fillMaxHeight matches the
        // row height.
        RenbezaButtons.OutlinedH52(
            rememberThrottled { onClick() },
            Modifier.weight(1f).fillMaxHeight(),
        ) {
            RenbezaText(text = stringResource(R.string.common_close))
        }
    }
}
