/*
 * Lazy-list item that shows a car model collection's image and formatted name through
 * CarInfoSection at full width.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.kakao.rentcar.rental.domain.entity.Inventory

internal class CarModelImageItem(private val collection: Inventory.CarModelCollection) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The name is formatted from the held collection on each recomposition.
        CarInfoSection(
            imageUrl = collection.imageUrl,
            carModelName = collection.formatCarModelName(),
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
