/*
 * Box content that draws a toolbar pinned to the top center, tied to the given list state, with a
 * fixed title and back button.
 */
package app.ui.compose2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyListState

class ToolbarPreviewLayout(private val listState: LazyListState) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) = with(scope) {
        // Modifier.align is only available in BoxScope, so the call runs inside with(scope).
        Toolbar(
            modifier = Modifier.align(Alignment.TopCenter),
            listState = listState,
            title = "툴바툴바툴바툴바툴바",
            showBackButton = true,
            onClearSearchText = {},
        )
    }
}
