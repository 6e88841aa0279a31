/*
 * A search list entry is either a place result or a text suggestion.
 */
package place.search

import com.kakao.t.library.core.model.SearchResult

sealed class SearchItem {
    data class Place(val place: SearchResult.Place) : SearchItem()
    data class Text(val suggestion: String) : SearchItem()
}
