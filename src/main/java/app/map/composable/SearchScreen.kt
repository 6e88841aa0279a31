/*
 * Renders a search page as two stacked layers in one Box: a base layer that lists place history
 * and, for destination searches, recommended places, and an overlay chosen by comparing the typed
 * search text with the current pick-up and drop-off texts. All data arrives as parameters, and
 * every user action is passed out through the callbacks. The only state the screen keeps is the
 * lazy list position and a remembered visibility flag. Recommendation exposure is reported to the
 * tracker whenever the target or the recommendation list changes. Later children in the Box draw
 * over earlier ones, so the overlay, when present, covers the lists.
 */
package app.map.composable

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.booking.model2.StyledLocation
import com.kakao.galnemex.presentation.map.OverseasBookingTracker
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.core.model.SearchTarget.Destination
import unnamed.RenbezaTheme

@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
internal fun SearchScreen(
    searchText: String?,
    searchTarget: SearchTarget,
    pickUpText: State<CharSequence>,
    dropOffText: State<CharSequence>,
    historyList: List<StyledLocation>,
    recommendationList: List<StyledLocation>,
    searchResultList: List<StyledLocation>?,
    onPlaceHistoryEditClick: () -> Unit,
    onHistoryLocationClick: (StyledLocation) -> Unit,
    onHistoryLocationButtonClick: (StyledLocation, Int) -> Unit,
    onRecommendationClick: (StyledLocation, Int) -> Unit,
    onRecommendationButtonClick: (StyledLocation, Int) -> Unit,
    onSearchResultClick: (StyledLocation) -> Unit,
    onSearchResultButtonClick: (StyledLocation) -> Unit,
    modifier: Modifier = Modifier
) {
    // 추천 장소 Impression
    LaunchedEffect(searchTarget, recommendationList) {
        // The effect is keyed on both searchTarget and recommendationList, so a new list or a
        // change of target relaunches it. The same list is therefore reported again after
        // switching from Destination to another target and back, while a non-Destination target
        // reports nothing.
        if (searchTarget is Destination && recommendationList.isNotEmpty()) {
            OverseasBookingTracker.SearchRecommendationTracker.exposeRecommendation(
                recommendationList = recommendationList
            )
        }
    }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Recomputed only when searchTarget or recommendationList changes, and nothing here
            // writes to it, so it mirrors the two inputs: a non-empty list with a Destination
            // target shows the section, and anything else hides it.
            val recommendationVisible = remember(key1 = searchTarget, key2 = recommendationList) {
                mutableStateOf(value = recommendationList.isNotEmpty() && searchTarget is Destination)
            }
            // Weight 1 makes the empty section fill the remaining column height, just as the
            // LazyColumn does in the other branch.
            if (historyList.isEmpty() && !recommendationVisible.value) {
                SearchHistoryEmptySection(modifier = Modifier
                    .fillMaxWidth()
                    .weight(weight = 1.0f))
            } else {
                val listState = rememberLazyListState()
                // Each new history list scrolls the column back to its first item.
                LaunchedEffect(key1 = historyList) { listState.scrollToItem(index = 0) }
                LazyColumn(modifier = Modifier
                    .fillMaxWidth()
                    .weight(weight = 1.0f), state = listState) {
                    if (historyList.isNotEmpty()) {
                        // The Surface paints a background behind the sticky header, so rows
                        // scrolling beneath it stay hidden.
                        stickyHeader(key = "historyHeaderSection") {
                            Surface {
                                HistoryHeaderSection(
                                    onPlaceHistoryEditClick = onPlaceHistoryEditClick, modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(
                                            start = 20.dp,
                                            top = 0.dp,
                                            end = 16.dp,
                                            bottom = 0.dp
                                        )
                                )
                            }
                        }
                        // The "history" suffix keeps keys distinct from recommendation rows for
                        // the same place, since one LazyColumn needs unique keys. For example,
                        // name "Cafe" with placeId "12" gives "Cafe12history" here and
                        // "Cafe12recommendation" below.
                        items(
                            count = historyList.size,
                            key = { "${historyList[it].name}${historyList[it].placeId}history" }
                        ) { index ->
                            val item = historyList[index]
                            // The index passed to the button callback is the position within
                            // historyList.
                            LocationRow(
                                styledLocation = item,
                                searchTarget = searchTarget,
                                onPlaceClick = { onHistoryLocationClick(item) },
                                onPlaceButtonClick = { onHistoryLocationButtonClick(item, index) })
                        }
                    }
                    if (recommendationVisible.value) {
                        stickyHeader(key = "recommendationHeaderSection", content = SearchScreenLambdas.lambda2)
                        items(
                            count = recommendationList.size,
                            key = { "${recommendationList[it].name}${recommendationList[it].placeId}recommendation" }
                        ) { index ->
                            val item = recommendationList[index]
                            // Destination is passed directly. This section only shows when
                            // searchTarget is Destination, so it matches the screen's target. The
                            // index counts positions within recommendationList only, not the
                            // history rows above it.
                            LocationRow(
                                styledLocation = item,
                                searchTarget = Destination,
                                onPlaceClick = {
                                    onRecommendationClick(item, index)
                                },
                                onPlaceButtonClick = { onRecommendationButtonClick(item, index) })
                        }
                    }
                }

            }
        }
        // contentEquals compares characters, so a String and another CharSequence with the same
        // text count as equal, and a null searchText never equals a non-null field value. Example:
        // with pick-up "Gangnam", drop-off empty and search "Gang", the search text differs from
        // both, so the non-empty pick-up puts a blank Spacer over the lists. Once the search reads
        // "Gangnam", it matches pick-up and the result branches below apply.
        if (!searchText.contentEquals(other = pickUpText.value) && !searchText.contentEquals(other = dropOffText.value)) {
            // When both fields are empty, no overlay is drawn and the history and recommendation
            // lists stay visible.
            if (pickUpText.value.isNotEmpty() || dropOffText.value.isNotEmpty()) {
                Spacer(modifier = Modifier
                    .fillMaxSize()
                    .background(color = RenbezaTheme.colors.primary2)
                    .clickable(enabled = false) {})
            }
        } else if (searchResultList.isNullOrEmpty()) {
            // Reached when the search text equals one field's text but the results are null or
            // empty.
            SearchResultEmptySection(modifier = Modifier
                .fillMaxSize()
                .background(color = RenbezaTheme.colors.primary2)
                .clickable(enabled = false) {})
        } else {
            // The isNullOrEmpty contract lets searchResultList be used as non-null here. It is
            // copied into a new snapshot state list on every recomposition of this branch.
            SearchResultSection(
                searchResultLocationList = searchResultList.toMutableStateList(),
                searchTarget = searchTarget,
                onPlaceButtonClick = onSearchResultButtonClick,
                onPlaceClick = onSearchResultClick,
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = RenbezaTheme.colors.primary2)
                    .clickable(enabled = false) {},
            )
        }
    }
}
