package ui.dialog

import q0.GridItemSpan
import q0.b_2
import q0.r_2

/**
 * Makes the item occupy every span of its line.
 */
private val GridItemSpanLambda: r_2.() -> b_2 = { GridItemSpan(this.maxLineSpan) }
