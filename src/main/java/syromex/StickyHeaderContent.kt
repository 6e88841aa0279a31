/*
 * Composable sticky header that renders InputAddressView with two addresses, their selection flags
 * and their callbacks, all captured when it is constructed. Unlike the history rows, it writes its
 * height into heightState on every size change, so the stored value follows the latest
 * measurement. Because these values are fixed per instance, showing changed addresses or selection
 * needs a new instance.
 */
package syromex

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.kakao.logistics.domain.model.order.OrderAddress
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.layout.onSizeChanged

private class StickyHeaderContent(
    private val firstAddress: OrderAddress,
    private val secondAddress: OrderAddress,
    private val isFirstSelected: Boolean,
    private val onFirstAddressChanged: (OrderAddress) -> Unit,
    private val onSecondAddressChanged: (OrderAddress) -> Unit,
    private val onFlagChanged: (Boolean) -> Unit,
    private val isSecondSelected: Boolean,
    private val onConfirm: () -> Unit,
    private val heightState: MutableIntState,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(stickyHeader: LazyItemScope) {
        // Callbacks are handed to the view unchanged, so the caller owns every address and flag
        // update and the confirm action.
        InputAddressView(
            modifier =
                Modifier.onSizeChanged {
                    heightState.intValue = it.height
                },
            firstAddress = firstAddress,
            secondAddress = secondAddress,
            isFirstSelected = isFirstSelected,
            onFirstAddressChanged = onFirstAddressChanged,
            onSecondAddressChanged = onSecondAddressChanged,
            onFlagChanged = onFlagChanged,
            isSecondSelected = isSecondSelected,
            onConfirm = onConfirm,
        )
    }
}
