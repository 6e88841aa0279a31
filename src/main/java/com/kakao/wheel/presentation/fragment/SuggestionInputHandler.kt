/*
 * Routes search text: non-blank text fetches suggestions and shows them for that text; blank or
 * whitespace-only text shows the empty result and waits for the next history update.
 */
package com.kakao.wheel.presentation.fragment

class SuggestionInputHandler(private val fragment: WheelCallFragment) : (CharSequence) -> Unit {
    override fun invoke(receiver: CharSequence) {
        if (receiver.isNotBlank()) {
            fragment.searchViewModel.fetchSuggestion(receiver.toString())
            fragment.showSuggestion(receiver.toString(), null)
        } else {
            fragment.showEmptyResult()
            val searchHistoryUpdated = fragment.searchViewModel.searchHistoryUpdated
            // Each blank input registers a new one-shot observer, bound to the view lifecycle so
            // it is dropped when the view is destroyed.
            searchHistoryUpdated.observe(
                fragment.viewLifecycleOwner,
                SearchHistoryObserver(
                    searchHistoryUpdated,
                    fragment
                )
            )
        }
    }
}
