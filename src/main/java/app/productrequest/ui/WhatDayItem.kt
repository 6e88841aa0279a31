/*
 * Shows the day-type picker as a lazy-list item, passing it the whatDays held in shared request
 * state.
 */
package app.productrequest.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.schedule.request.ProductRequest
import compositeproduct.CompositeProductRequestState

class WhatDayItem(
    private val state: CompositeProductRequestState,
    private val onChange: (ProductRequest.DayType) -> Unit,
) {

    @Composable
    fun LazyItemScope.invoke() {
        // Taps go straight to onChange; this item keeps no selection of its own.
        WhatDayLayout(whatDays = state.whatDays, onClick = onChange)
    }
}
