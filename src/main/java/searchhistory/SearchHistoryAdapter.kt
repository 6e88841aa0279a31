/*
 * Shows search history entries as chips in a RecyclerView. ListAdapter diffs each new list using
 * DIFF. onBindViewHolder shows the address display name, or the subtitle when there is none, and
 * wires the tap callback. SpacingDecoration spaces the chips when it is added to the same list.
 */
package searchhistory

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory

/**
 * Horizontal shortcut list of recent addresses (one chip a history entry, its display name).
 * A tap hands the entry to onItemClick.
 */
class SearchHistoryAdapter(
    private val onItemClick: (LogisticsSearchHistory) -> Unit,
) : ListAdapter<LogisticsSearchHistory, SearchHistoryAdapter.ViewHolder>(DIFF) {

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * The platform's simple_list_item_1 is a bare TextView, so the cast holds. Its
         * match-parent width is replaced below so the chips can sit side by side.
         */
        val view = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val history = getItem(position)
        holder.textView.text = history.addressInfo?.displayName ?: history.subtitle
        // The listener is set again on every bind, so a recycled chip reports the entry now bound
        // to it and not the one it first showed.
        holder.textView.setOnClickListener { onItemClick(history) }
    }

    /**
     * Puts [spacing] pixels between neighbouring entries (none before the first); a null spacing
     * adds none.
     */
    class SpacingDecoration(private val spacing: Int?) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // This is NO_POSITION (-1) for a view being removed, and the position > 0 test leaves
            // that view without an offset too.
            val position = parent.getChildAdapterPosition(view)
            if (spacing != null && position > 0) {
                outRect.left = spacing
            }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<LogisticsSearchHistory>() {
            // Entries match when the display name and the location both agree. Two entries with no
            // address info and equal locations count as the same.
            override fun areItemsTheSame(oldItem: LogisticsSearchHistory, newItem: LogisticsSearchHistory): Boolean =
                oldItem.addressInfo?.displayName == newItem.addressInfo?.displayName &&
                    oldItem.location == newItem.location

            // Same entry, and == decides whether its chip must be rebound.
            override fun areContentsTheSame(oldItem: LogisticsSearchHistory, newItem: LogisticsSearchHistory): Boolean =
                oldItem == newItem
        }
    }
}
