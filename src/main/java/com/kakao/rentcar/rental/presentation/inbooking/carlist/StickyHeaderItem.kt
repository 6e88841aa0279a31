/*
 * Lazy-list item that renders CarListFilterSection for the given filters on a bg2 background with
 * 20dp vertical padding. Each selection is reported through onFilterSelected with the filter and
 * an Int.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

internal class StickyHeaderItem(private val filters: List<CarListFilter>, private val onFilterSelected: (CarListFilter, Int) -> Unit) {
    @Composable
    operator fun LazyItemScope.invoke() {
        CarListFilterSection(
            items = filters,
            modifier = Modifier
                .fillMaxWidth()
                // StickyHeader로 설정했고 배경이 투명하면 아래로 내려왔을 때 컨텐츠가 함께 보여지므로 배경 설정
                .background(RenbezaTheme.colors.bg2)
                .padding(vertical = 20.dp),
            onItemSelected = onFilterSelected,
        )
    }
}
