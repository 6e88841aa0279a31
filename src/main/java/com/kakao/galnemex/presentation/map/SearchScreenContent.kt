/*
 * Renders the Compose search screen for the map fragment, feeding it the live origin and drop-off
 * input texts, the search history from the map view model, and the expanded location's results and
 * recommendations. Rx text-change streams are turned into Compose state. Whether both inputs are
 * empty decides if the button bar shows. When the inputs drift away from the initial search text,
 * the expanded location sheet is cleared. Item clicks log a tracking event and then pass the
 * chosen location to onLocationSelected or onResultSelected.
 */
package com.kakao.galnemex.presentation.map

import analytics2.logTiara
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.kakao.t.library.core.model.SearchTarget
import app.databinding4.MapLocationBinding
import app.booking.model2.LocationState
import app.booking.model2.StyledLocation
import com.airbnb.mvrx.compose.collectAsState
import app.navigation.Navigation
import kotlinx.coroutines.rx2.asFlow
import app.map.composable.SearchScreen
import app.rx.visible

class SearchScreenContent(private val target: SearchTarget, private val searchText: String?, private val binding: MapLocationBinding, private val expandedLocation: LocationState.ExpandedLocation, private val fragment: MapFragment, private val onLocationSelected: Function1<StyledLocation, Unit>, private val onResultSelected: Function1<StyledLocation, Unit>) {

  @Composable
  operator fun invoke() {
    // Keyed on searchText, so a new value from the caller resets it.
    var currentSearchText by remember(searchText) { mutableStateOf(searchText) }
    // Starts as an empty string until the binding emits, which keeps isSearchExpanded true at
    // first.
    val origin = binding.origin.inputTextChanges.asFlow().collectAsState("")
    val dropOff = binding.dropOff.inputTextChanges.asFlow().collectAsState("")
    // true while both location inputs are empty
    val isSearchExpanded by remember { derivedStateOf { origin.value.isEmpty() && dropOff.value.isEmpty() } }
    LaunchedEffect(isSearchExpanded) {
      // For example, with empty inputs and a null result list the bar shows, but any result entry
      // hides it.
      val showButtonBar = isSearchExpanded && expandedLocation.searchResultLocationList.isNullOrEmpty()
      binding.buttonBar.visible(showButtonBar, true)
      binding.buttonBarDivider.visible(showButtonBar, true)
    }
    // Keyed on both texts, so this effect re-runs whenever either input changes.
    LaunchedEffect(origin.value, dropOff.value) {
      // the expanded location no longer matches either input
      if (currentSearchText != null && currentSearchText != origin.value.toString() && currentSearchText != dropOff.value.toString()) {
        fragment.mapViewModel.updateExpandedLocationBottomSheet(null)
        // Nulling it stops the check from firing again until the caller supplies a new searchText.
        currentSearchText = null
      }
    }
    val searchResultLocationList = expandedLocation.searchResultLocationList
    val historyList = fragment.mapViewModel.collectAsState().value.searchHistoryList
    val recommendationList = expandedLocation.recommendationList
    SearchScreen(
        currentSearchText,
        target,
        origin,
        dropOff,
        historyList,
        recommendationList,
        searchResultLocationList,
        {
          fragment.startActivity(Navigation.searchHistoryManager(fragment.requireContext(), "G_TRIP", null))
        },
        onLocationSelected,
        { it, index ->
          fragment.pageLogger.logTiara(OverseasBookingTracker.searchClickHistory(target, index))
          onResultSelected.invoke(it)
        },
        { it, index ->
          OverseasBookingTracker.SearchRecommendationTracker.onRecommendationClick(it, index)
          onLocationSelected.invoke(it)
        },
        { it, index ->
          OverseasBookingTracker.SearchRecommendationTracker.onRecommendationButtonClick(it, index)
          onResultSelected.invoke(it)
        },
        { it ->
          fragment.pageLogger.logTiara(OverseasBookingTracker.searchClickResult(target))
          // Clears the input matching the current target before forwarding the picked location.
          if (target == SearchTarget.Origin) {
            binding.origin.setInputText("")
          } else {
            binding.dropOff.setInputText("")
          }
          onLocationSelected.invoke(it)
        },
        { it ->
          fragment.pageLogger.logTiara(OverseasBookingTracker.searchClickResult(target))
          onResultSelected.invoke(it)
        },
        Modifier.fillMaxSize()
    )
  }
}
