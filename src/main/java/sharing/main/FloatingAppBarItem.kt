/*
 * Composable app bar row, 40 dp tall and full width, that shows the destination search section
 * when no label is given and the labelled section otherwise, each wired to the click callback
 * through throttledClickable.
 */
package sharing.main

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose2.throttledClickable

internal class FloatingAppBarItem(
    private val label: String?,
    private val onClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        if (label == null) {
            val rowModifier = Modifier.height(40.dp).fillMaxWidth()
                .throttledClickable(onClick = remember(onClick) { ThrottledClickNoText(onClick) })
            DestinationSearchSection(rowModifier)
        } else {
            val rowModifier = Modifier.height(40.dp).fillMaxWidth()
                .throttledClickable(onClick = remember(onClick) { ThrottledClickWithText(onClick) })
            FenteViaSection(label, rowModifier)
        }
    }
}
