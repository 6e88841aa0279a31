/*
 * Draws the history header at full width with 20 dp start and 16 dp end padding, routing its edit
 * action to the given click callback.
 */
package app.call.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class PaddedSurfaceContent(
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        HistoryHeaderSection(
            onEditClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 16.dp),
        )
    }
}
