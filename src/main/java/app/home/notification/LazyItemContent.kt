/*
 * Lazy-list item content that casts the item at each index to a NotificationFilter and renders a
 * FilterChip for it. The chip is marked selected when the shared selected collection contains that
 * filter, and every chip forwards clicks to the same onClick.
 */
package app.home.notification

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.home.promo.NotificationFilter
import zC.c_2

private class LazyItemContent(
    private val items: List<Any?>,
    private val filter: NotificationFilter,
    private val selected: c_2<NotificationFilter>,
    private val onClick: (Any?) -> Unit,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Skip recomposition when neither the scope nor the index changed.
        var bits = changed
        // If the caller left the scope bits unset, ask the composer and record 4 (changed) or 2
        // (same).
        if (changed and 0x0E == 0) bits = bits or if (composer.changed(scope)) 4 else 2
        // Same for the index, using 0x20 (changed) or 0x10 (same).
        if (changed and 0x70 == 0) bits = bits or if (composer.changed(index)) 0x20 else 0x10
        // Skipping needs the masked bits to equal 0x92 exactly, e.g. scope same (2) plus index
        // same (0x10) plus a caller-set 0x80, while the composer is skipping.
        if (bits and 0x2DB != 0x92 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    bits,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)"
                )
            }
            // Unchecked cast: items must hold NotificationFilter values and index must be within
            // items, or this throws.
            val filterItem = items[index] as NotificationFilter
            FilterChip(filterItem, filter, null, selected.contains(filterItem), onClick, composer, 0x0, 0x4)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // No inputs changed, so the existing group is reused and FilterChip is not called.
            composer.skipToGroupEnd()
        }
    }
}
