/*
 * A draw callback with the same check as DrawContentWhenOpen: the wrapped content is painted only
 * while CallRequestComponents.isFareHighlighted returns true.
 */
package app.consign.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

internal class DrawContentWhenVisible(
    private val highlighted: MutableState<Boolean>,
) : Function1<ContentDrawScope, Unit> {
    override fun invoke(scope: ContentDrawScope) {
        if (CallRequestComponents.isFareHighlighted(highlighted)) {
            scope.drawContent()
        }
    }
}
