/*
 * Renders the order detail collapse section as a lazy-list item, expanded exactly when collapsed
 * is false.
 */
package ixdador.content

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ixdador.ui.IxdaDorCallbacks
import app.address.OrderDetailCollapseSection

class ConvOrderCollapseSectionItem(
    private val collapsed: Boolean,
    private val callbacks: IxdaDorCallbacks
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Keyed on callbacks, so the click lambda keeps its identity across recompositions until a
        // different callbacks instance arrives.
        val onCollapseClick = remember(callbacks) { CollapseClickLambda(callbacks) }

        OrderDetailCollapseSection(
            expanded = !collapsed,
            onClick = onCollapseClick
        )
    }
}
