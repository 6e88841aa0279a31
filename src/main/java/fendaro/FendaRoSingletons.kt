/*
 * Holds two composable lazy-list item lambdas, each drawing only a section divider, kept as shared
 * single instances.
 */
package fendaro

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object FendaRoSingletonHolder {
    internal val lambda1: @Composable LazyItemScope.() -> Unit = {
        FendaRoSectionDivider()
    }
    internal val lambda2: @Composable LazyItemScope.() -> Unit = {
        FendaRoSectionDivider()
    }
}
