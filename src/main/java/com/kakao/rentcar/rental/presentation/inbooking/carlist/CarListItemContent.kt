/*
 * Turns one position of a flat filter list into UI. The caller supplies the list and a selection
 * callback once, then invokes the instance for each lazy-list index. NoFilter entries become thin
 * vertical dividers. Fuel, seat and insurance filters become FilterItemSection chips, labelled by
 * a display name, a formatted string resource or the insurance text. A click passes back both the
 * filter and its index.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.kakao.rentcar.rental.presentation.inbooking.carlist.CarListFilter.FuelFilter
import com.kakao.rentcar.rental.presentation.inbooking.carlist.CarListFilter.InsuranceFilter
import com.kakao.rentcar.rental.presentation.inbooking.carlist.CarListFilter.NoFilter
import com.kakao.rentcar.rental.presentation.inbooking.carlist.CarListFilter.SeatsFilter
import app.compose2.stringResourceFormat
import app.resources6.StringIds
import unnamed.RenbezaTheme

/**
 * Renders one entry of the filter row: a vertical divider between filter groups,
 * or a selectable filter chip that reports its filter and index when clicked.
 */
internal class CarListItemContent(
  private val filters: List<CarListFilter>,
  private val onFilterSelected: (filter: CarListFilter, index: Int) -> Unit
) {
  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) {
    // filters[index] throws IndexOutOfBoundsException when index is outside the list, so callers
    // must pass indices within filters.size.
    when (val filter = filters[index]) {
      is NoFilter -> {
        // A 1dp by 16dp line with 6dp horizontal padding, drawn in neutral6, separates filter
        // groups.
        Divider(
          modifier = Modifier
            .padding(horizontal = 6.dp, vertical = 3.dp)
            .width(1.dp)
            .height(16.dp),
          color = RenbezaTheme.colors.neutral6
        )
      }
      is FuelFilter -> {
        // The remember keys mean the click lambda is rebuilt only when the callback, the filter or
        // the index changes, so the chip keeps the same onClick across recompositions.
        FilterItemSection(
          text = filter.value.getDisplayName(LocalContext.current),
          selected = filter.selected,
          onClick = remember(onFilterSelected, filter, index) { { onFilterSelected(filter, index) } }
        )
      }
      is SeatsFilter -> {
        // The seat count fills the named placeholder "n"; for example, SeatsFilter(value = 7)
        // passes 7.
        FilterItemSection(
          text = stringResourceFormat(StringIds.rentcar_carlist_passengers, "n" to filter.value),
          selected = filter.selected,
          onClick = remember(onFilterSelected, filter, index) { { onFilterSelected(filter, index) } }
        )
      }
      is InsuranceFilter -> {
        // Uses the insurance text as given, with no resource lookup.
        FilterItemSection(
          text = filter.value.text,
          selected = filter.selected,
          onClick = remember(onFilterSelected, filter, index) { { onFilterSelected(filter, index) } }
        )
      }
    }
  }
}
