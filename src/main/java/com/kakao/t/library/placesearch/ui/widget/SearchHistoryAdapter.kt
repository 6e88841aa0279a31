package com.kakao.t.library.placesearch.ui.widget

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.searchhistory.SearchHistoryData

/**
 * History list adapter that [SearchResultContainer] shows in its History state: the built-in
 * [HistoryAdapter], or a custom one a screen sets as SearchResultContainer.customHistoryAdapter.
 * It turns the history (plus the screen's extra rows) into its own rows, and tells the search
 * target and the "set" button text to every row.
 */
abstract class SearchHistoryAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    diffCallback: DiffUtil.ItemCallback<T>
) : ListAdapter<T, VH>(diffCallback) {

    protected var target: SearchTarget = SearchTarget.Origin
        private set

    protected var setButtonText: String = ""
        private set

    private var onSubmitCompletedListener: (() -> Unit)? = null

    /**
     * True while the adapter shows no row.
     */
    val isEmpty: Boolean
        get() = itemCount == 0

    fun setTarget(target: SearchTarget) {
        if (this.target != target) {
            this.target = target
            notifyItemRangeChanged(0, itemCount)
        }
    }

    fun setSetButtonText(text: String) {
        if (setButtonText != text) {
            setButtonText = text
            notifyItemRangeChanged(0, itemCount)
        }
    }

    /**
     * Called each time a list given to [set] has been applied; null removes the listener.
     */
    fun setOnSubmitCompletedListener(listener: (() -> Unit)?) {
        onSubmitCompletedListener = listener
    }

    fun set(list: List<SearchHistoryData>, extraList: List<Any>, showEditButton: Boolean = true) {
        submitList(buildItems(list, extraList, showEditButton)) {
            onSubmitCompletedListener?.invoke()
        }
    }

    /**
     * Rows for the given history and extra items.
     */
    protected abstract fun buildItems(
        list: List<SearchHistoryData>,
        extraList: List<Any>,
        showEditButton: Boolean
    ): List<T>
}
