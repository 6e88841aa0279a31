/*
 * Passes the current Paged results to the container's load page listener as a next-page request,
 * and nothing happens while no listener is set.
 */
package com.kakao.t.library.placesearch.ui.widget

import place.search.Paged
import com.kakao.t.library.core.model.SearchResult

internal class LoadPageHandler(
    private val container: SearchResultContainerV2
) : ((Paged<out SearchResult>) -> Unit) {
    override fun invoke(paged: Paged<out SearchResult>) {
        container.onLoadPageListener?.onRequestedLoadNextPage(paged)
    }
}
