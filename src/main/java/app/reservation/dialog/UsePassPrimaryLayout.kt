/*
 * Draws a primary button labelled "use ticket-office pass" as a composable function object for a
 * row. The click is wrapped in PrimaryClickForwardAction and passed through rememberThrottled.
 */
package app.reservation.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.compose2.rememberThrottled
import renbeza.button.RenbezaButtons

class UsePassPrimaryLayout(
    private val onClick: () -> Unit
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // Modifier.weight exists only in RowScope, hence the explicit receiver.
        with(rowScope) {
            // remember(onClick) builds a new forwarder only when a different callback arrives.
            RenbezaButtons.PrimaryH52(
                rememberThrottled(block = remember(onClick) { PrimaryClickForwardAction(onClick) }),
                Modifier.weight(1f).fillMaxHeight()
            ) {
                BasicText(text = "매표소 이용권 이용")
            }
        }
    }


}
