/*
 * Passes a history edit tap to the container's item click listener, doing nothing when none is
 * set.
 */
package com.kakao.t.library.placesearch.ui.widget

internal class HistoryEditClickHandler(
    private val container: SearchResultContainerV2
) : (() -> Unit) {
    override fun invoke() {
        container.onItemClickListener?.onClickHistoryEdit()
    }
}
