/*
 * Shows the how-often frequency picker as a lazy-list item, reading the current choice from the
 * shared request state.
 */
package app.productrequest.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.schedule.request.ProductRequest
import compositeproduct.CompositeProductRequestState

class HowOftenItem(
    private val state: CompositeProductRequestState,
    private val onChange: (ProductRequest.Frequency) -> Unit,
) {

    @Composable
    fun LazyItemScope.invoke() {
        // Selections are only forwarded to onChange; this item never writes state.
        HowOftenLayout(selected = state.howOften, onClick = onChange)
    }
}
