/*
 * Shows the time-of-day picker as a lazy-list item, passing it the whatTimes held in shared
 * request state.
 */
package app.productrequest.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.schedule.request.ProductRequest
import compositeproduct.CompositeProductRequestState

class WhatTimeItem(
    private val state: CompositeProductRequestState,
    private val onChange: (ProductRequest.TimeOfDay) -> Unit,
) {

    @Composable
    fun LazyItemScope.invoke() {
        // Taps go straight to onChange; this item keeps no selection of its own.
        WhatTimeLayout(whatTimes = state.whatTimes, onClick = onChange)
    }
}
