/*
 * Builds content padding from a fixed top inset and the bottom sheet offset state, read anew on
 * each call so the bottom follows it.
 */
package sharing.main

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

internal class ContentPaddingProvider(
    private val topPadding: Dp,
    private val bottomSheetOffsetState: MutableState<Dp>
) : () -> PaddingValues {
    override fun invoke(): PaddingValues {
        val bottomPadding = bottomSheetOffsetState.value
        return PaddingValues(top = topPadding, bottom = bottomPadding)
    }
}
