/*
 * A draw callback that paints the wrapped content only when
 * CallRequestComponents.isFareHighlighted returns true for the highlighted state, and skips
 * drawing otherwise.
 */
package app.consign.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

internal class DrawContentWhenOpen(
    private val highlighted: MutableState<Boolean>,
) : Function1<ContentDrawScope, Unit> {
    override fun invoke(scope: ContentDrawScope) {
        if (CallRequestComponents.isFareHighlighted(highlighted)) {
            scope.drawContent()
        }
    }
}
