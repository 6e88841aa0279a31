/*
 * Models a suggestion as either plain text or a wrapped place search result.
 */
package com.kakao.t.library.placesearch.model.local

import com.kakao.t.library.core.model.SearchResult

sealed class SuggestionResult {
    data class Text(val suggestion: String) : SuggestionResult()

    data class Place(val place: SearchResult.Place) : SuggestionResult()
}
