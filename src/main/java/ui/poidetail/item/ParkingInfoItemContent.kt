/*
 * Composable item body that ignores its LazyItemScope and always renders CompositeFreeParkingMore
 * with the stored freeParkingFeedback callback.
 */
package ui.poidetail.item

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class ParkingInfoItemContent(
    private val freeParkingFeedback: () -> Unit
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(
        itemScope: LazyItemScope
    ) {
        CompositeFreeParkingMore(freeParkingFeedback)
    }

}
