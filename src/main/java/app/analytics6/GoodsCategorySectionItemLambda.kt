/*
 * Draws the goods category row as a lazy list item. It shows the selected category option, and
 * clicking it asks the callbacks to show the category dialog.
 */
package app.analytics6

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.order.agreement.GoodsCategorySection
import app.order.form.ConvOrderFormCallbacks
import com.kakao.logistics.feature.order.orderform.delivery.conv.ConvOrderFormState

internal class GoodsCategorySectionItemLambda(
    private val state: ConvOrderFormState,
    private val callbacks: ConvOrderFormCallbacks,
) {
    @Composable
    fun LazyItemScope.Content() {
        // Nothing is drawn until a category option is known.
        val selectedGoodsCategoryOption = state.selectedGoodsCategoryOption ?: return
        // Keyed on callbacks: a new callbacks object yields a new GoodsCategoryDialogLambda, while
        // the same object keeps the earlier instance across passes.
        val onItemClick = remember(callbacks) { GoodsCategoryDialogLambda(callbacks) }
        GoodsCategorySection(
            selectedGoodsCategoryOption,
            onClick = onItemClick as () -> Unit,
        )
    }
}
