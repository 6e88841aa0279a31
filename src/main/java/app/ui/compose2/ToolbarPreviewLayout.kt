package app.ui.compose2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import o0.c_2
import p0.y_2

class ToolbarPreviewLayout(private val listState: y_2) : @Composable (c_2) -> Unit {
    @Composable
    override fun invoke(scope: c_2) = with(scope) {
        // Runs inside the scope so Modifier.align can pin the toolbar to the top center.
        Toolbar(
            modifier = Modifier.align(Alignment.TopCenter),
            listState = listState,
            title = "툴바툴바툴바툴바툴바",
            showBackButton = true,
            onClearSearchText = {},
        )
    }
}
