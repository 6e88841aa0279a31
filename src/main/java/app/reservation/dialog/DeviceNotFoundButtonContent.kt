/*
 * Renders a close button sized to its share of a dialog's button row; taps go to the supplied
 * callback through rememberThrottled.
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
 * Outlined button content for device-not-found dialog.
 */
internal class DeviceNotFoundButtonContent(
    private val onClick: () -> Unit,
) {

    /**
     * Declared as an extension on RowScope so it can only be called inside a Row, which is the
     * scope that provides Modifier.weight.
     */
    @Composable
    operator fun RowScope.invoke() {
        // With weight(1f), weighted siblings split the row width evenly; for example, two such
        // buttons each take half. fillMaxHeight stretches the button to the row's height.
        RenbezaButtons.OutlinedH52(
            rememberThrottled { onClick() },
            Modifier.weight(1f).fillMaxHeight(),
        ) {
            RenbezaText(text = stringResource(R.string.common_close))
        }
    }
}
