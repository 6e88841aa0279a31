/*
 * Makes a lazy grid item span the whole line, maxLineSpan cells wide.
 */
package ui.dialog

import androidx.compose.foundation.lazy.grid.GridItemSpan

import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private val GridItemSpanLambda: LazyGridItemSpanScope.() -> GridItemSpan = { GridItemSpan(this.maxLineSpan) }
