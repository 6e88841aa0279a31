/*
 * Draws an empty gap in a lazy list whose height is read from a State during composition, so a new
 * value in that State resizes the gap when it recomposes.
 */
package parking.home.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

internal class SpacerItemContent(
    private val height: State<Dp>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        Spacer(modifier = Modifier.height(height.value))
    }
}
