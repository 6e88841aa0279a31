/*
 * Applies a selected place item to the fragment. A result with a large place goes to the
 * large-place view, a gate guide goes to the view model as a zoom target, and anything else
 * updates the overlays directly.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Guide

internal class PlaceAdjustCoroutine(private val item: PlaceItem, private val fragment: ReservationEditFragment) {

	suspend fun execute() {
		val result = when (item) {
			is PlaceItem.ResultItem -> item.data
			else -> null
		}
		val isFromNewisSearch = when (item.from) {
			PlaceItem.PlaceSource.SEARCH_RESULT, PlaceItem.PlaceSource.SEARCH_HISTORY, PlaceItem.PlaceSource.SEARCH_SUGGEST -> true
			else -> false
		}
		result?.largePOI?.let { fragment.showLargePoi(it, isFromNewisSearch) }
		if (result?.largePOI != null) return

		fragment.searchResult = result
		when (val guide = result?.guide) {
			is Guide.Gate -> {
				// Without a current place change or its source, the gate is dropped silently.
				val current = fragment.placeViewModel.placeChange.value ?: return
				val from = current.from ?: return
				fragment.placeViewModel.setGate(
					PlaceItem.ZoomLocationItem(
						data = guide.location,
						from = from,
					),
				)
			}
			else                 -> {
				fragment.updateGuideOverlays(result)
				fragment.updateMarkerVisibility()
			}
		}
	}
}
