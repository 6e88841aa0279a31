/*
 * Renders a confirm button that passes the current value of the supplied boolean state to
 * onCheckedChange when tapped.
 */
package app.reservation.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.kakao.taxi.R
import app.compose2.rememberThrottled
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons

/**
 * Primary button content for start-trip guide.
 */
internal class StartTripGuidePrimaryButtonContent(
    private val onCheckedChange: (Boolean) -> Unit,
    private val flag: MutableState<Boolean>,
) {

    @Composable
    operator fun RowScope.invoke() {
        // flag.value is read inside the lambda when it runs, not during composition, so the
        // callback receives the value as it is at tap time.
        RenbezaButtons.PrimaryH52(
            rememberThrottled { onCheckedChange(flag.value) },
            Modifier.weight(1f).fillMaxHeight(),
        ) {
            // weight(1f) shares the row evenly with other weighted buttons; next to one outlined
            // close button, each button gets half the width.
            RenbezaText(text = stringResource(R.string.common_confirm))
        }
    }
}
