/*
 * Declares a composable text slot that shows a fixed Korean label in the theme's body1 style and
 * primary5 color.
 */
package dispatching.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

internal object DispatchingBottomSectionSingletons {

    /**
     * Typed as a RowScope content lambda so it can be passed directly as the content of a
     * row-based component.
     */
    val lambda1:
        @Composable RowScope.() -> Unit = {
        RenbezaText(
            text = "호출취소",
            style = RenbezaTheme.typography.body1,
            color = RenbezaTheme.colors.primary5
        )
    }


}
