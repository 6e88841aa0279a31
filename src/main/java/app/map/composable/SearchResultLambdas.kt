/*
 * Holds one composable that draws the search-result section with an empty location list and the
 * origin target, and both click handlers do nothing.
 */
package app.map.composable

import androidx.compose.runtime.Composable
import com.kakao.t.library.core.model.SearchTarget

object SearchResultLambdas {
    internal val lambda1: @Composable () -> Unit = {
        SearchResultSection(
            searchResultLocationList = emptyList(),
            searchTarget = SearchTarget.Origin,
            onPlaceButtonClick = {},
            onPlaceClick = {}
        )
    }
}
