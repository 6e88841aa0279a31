/*
 * Shows the request location as a lazy-list item that takes no input.
 */
package app.productrequest.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import compositeproduct.CompositeProductRequestState

class LocationItem2(private val state: CompositeProductRequestState) {
    @Composable
    fun LazyItemScope.invoke() = LocationLayout(address = state.poiName ?: state.address)
}
