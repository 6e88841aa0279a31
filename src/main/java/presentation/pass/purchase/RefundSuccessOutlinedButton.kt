/*
 * Draws an outlined button inside a Row that runs the given click handler, with content from
 * HistoryTextLambda; weight 1 shares the row's width with other weighted siblings.
 */
package presentation.pass.purchase

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import renbeza.button.RenbezaButtons

class RefundSuccessOutlinedButton(private val onClick: () -> Unit) {
    @Composable operator fun RowScope.invoke() = RenbezaButtons.OutlinedH52(
        onClick = onClick,
        modifier = Modifier.weight(1F),
        content = ComposableSingletons.HistoryTextLambda
    )
}
