/*
 * Drives navigation between the integrated search screens: the current SearchScreen lives in
 * BelveRoState, while a private stack holds the screens to return to. moveScreen records the
 * screen being left through applyScreenStack and then sets the new one, and moveBeforeScreen pops
 * the stack back into state. Moving to a Result screen clears the stack down to one Location
 * screen holding both endpoints. The same state also carries the standard departure time and the
 * result filter and sort order.
 */
package com.kakao.t.library.integrated_search.presentation.viewmodel

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.library.core.model.SearchTarget
import app.home.items.DepartureTime
import app.location.model.FromTo
import app.location.model.BelveRoLocation
import app.ride.BelveRoResult
import java.util.Stack

class BelveRoViewModel(
    initState: BelveRoState,
) : MavericksViewModel<BelveRoState>(initState) {

    /**
     * Kept outside BelveRoState, so it is not part of the observed state; init seeds it only when
     * the starting screen is a Result.
     */
    private val screenStack = Stack<SearchScreen>()

    init {
        withState {
            (it.screen as? SearchScreen.Result)?.also { resultScreen ->
                resetToResult(resultScreen)
            }
        }
    }

    private fun applyScreenStack(newScreen: SearchScreen) {
        withState {
            val currentScreen = it.screen

            if (newScreen is SearchScreen.Result) {
                resetToResult(newScreen)
            } else {
                // Drop an earlier screen of the same type so it is not stacked twice.
                if (currentScreen !is SearchScreen.Result && (newScreen is SearchScreen.Confirm || newScreen is SearchScreen.Location)) {
                    // firstOrNull scans from the bottom of the stack, so the oldest entry of that
                    // class is removed. Starting on Location L1 with an empty stack, moving to
                    // Confirm C1 leaves [L1]; moving on to Location L2 removes L1 and pushes C1,
                    // leaving [C1].
                    screenStack.firstOrNull { stack ->
                        stack::class.java == newScreen::class.java
                    }?.also { screenStack.remove(it) }
                }

                screenStack.push(currentScreen)
            }
        }
    }

    /**
     * Replaces the whole back stack with one Location screen holding the result's origin and
     * destination, focused on the destination; the Result screen itself is not pushed.
     */
    private fun resetToResult(newScreen: SearchScreen.Result) {
        val location = mapOf(
            Pair(SearchTarget.Origin, newScreen.fromTo.origin),
            Pair(SearchTarget.Destination, newScreen.fromTo.destination)
        )
        val focus = SearchTarget.Destination
        screenStack.clear()
        screenStack.add(SearchScreen.Location(location, focus))
    }

    /**
     * An origin that is the current location goes through the Confirm screen first; any other
     * origin goes straight to the Result, which also resets the back stack.
     */
    fun decideOriginAndDestination(origin: BelveRoLocation, destination: BelveRoLocation) {
        if (origin.isCurrentLocation) {
            moveScreen(
                newScreen = SearchScreen.Confirm(
                    origin = origin,
                    destination = destination
                )
            )
        } else {
            moveScreen(
                newScreen = SearchScreen.Result(
                    FromTo(
                        origin = origin,
                        destination = destination
                    )
                )
            )
        }
    }

    /**
     * The origin confirmed on the Confirm screen: with the destination that screen carries, the
     * search goes on to the result; without one, to the location screen focused on the destination.
     */
    fun confirmOrigin(origin: BelveRoLocation) {
        withState { state ->
            val destination = (state.screen as? SearchScreen.Confirm)?.destination
            if (destination != null) {
                moveScreen(SearchScreen.Result(FromTo(origin = origin, destination = destination)))
            } else {
                moveScreen(SearchScreen.Location(mapOf(SearchTarget.Origin to origin), SearchTarget.Destination))
            }
        }
    }

    fun hasBeforeScreen() = screenStack.isNotEmpty()

    fun moveBeforeScreen() {
        if (screenStack.isNotEmpty()) {
            // The current screen is not pushed back, so the screen being left is dropped; with an
            // empty stack, state stays unchanged.
            val beforeScreen = screenStack.pop()
            setState { copy(beforeScreen) }
        }
    }

    /**
     * A null time keeps the existing searchStandardTime.
     */
    fun moveScreen(newScreen: SearchScreen, searchStandardTime: DepartureTime? = null) {
        // Called before setState so that the stack records the screen being left rather than
        // newScreen.
        applyScreenStack(newScreen)
        withState {
            setState {
                searchStandardTime?.let { startTime ->
                    copy(screen = newScreen, searchStandardTime = startTime)
                } ?: copy(screen = newScreen)
            }
        }
    }

    /**
     * Acts only while a Result screen is shown; otherwise both stack and state stay unchanged. The
     * Result is pushed with its searchResult replaced (null by default), and applyScreenStack is
     * skipped, so moveBeforeScreen returns to that Result.
     */
    fun moveScreenWhenResult(newScreen: SearchScreen, searchResult: BelveRoResult? = null) {
        withState {
            (it.screen as? SearchScreen.Result)?.copy(searchResult = searchResult)?.also { resultScreen ->
                screenStack.push(resultScreen)
                setState { copy(newScreen) }
            }
        }
    }

    fun updateStandardTime(searchStandardTime: DepartureTime) {
        setState { copy(searchStandardTime = searchStandardTime) }
    }

    /**
     * Remembers the result filter across screens.
     */
    fun setSearchResultFilter(filterOption: ResultFilterOption) {
        setState { copy(searchResultFilter = filterOption) }
    }

    /**
     * Remembers the result sort order across screens.
     */
    fun setSearchResultSortOrder(sortOrder: SortOrder) {
        setState { copy(searchResultSortOrder = sortOrder) }
    }

    enum class ResultFilterOption {
        TOTAL,      // every product
        DRIVER      // only products for people driving their own car
    }

    enum class SortOrder {
        RECOMMENDED,
        SHORTEST_TIME,
        LOW_PRICE
    }

    companion object : MavericksViewModelFactory<BelveRoViewModel, BelveRoState> {
        const val IDENTIFIER_INTEGRATED_SEARCH = "integrated_search"

        val DEFAULT_LOCATION_WHEN_OVERSEAS = BelveRoLocation(
            lat = 37.566298,
            lng = 126.977944,
            name = "서울특별시청"
        )

        /**
         * The given state is used as is; init then seeds the back stack if it starts on a Result.
         */
        override fun create(viewModelContext: ViewModelContext, state: BelveRoState): BelveRoViewModel {
            return BelveRoViewModel(state)
        }
    }
}
