/*
 * Renders a header row with a toggle and, only in some states, a second guide-message row, both
 * driven by one Item value. Assigning item triggers an observable-property hook. That hook diffs
 * the old and new state as a one- or two-row list and dispatches inserts, removes and changes to
 * this adapter. Tapping the toggle does not change item: it passes a flipped copy to
 * onCheckClicked, and the header only reflects it once item is assigned.
 */
package app.wheel.message

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.location5.DividerTags
import app.resources8.StringIds
import app.wheel.LayoutIds
import app.wheel.databinding.WheelSearchHistoryManagerRecommendHeaderBinding
import app.wheel.databinding.WheelSearchHistoryManagerRecommendHeaderMessageBinding
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class RecommendHeaderAdapter(
    val onCheckClicked: (RecommendHeaderAdapter.Item) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class HeaderViewHolder(val binding: WheelSearchHistoryManagerRecommendHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Item) {
            binding.cbToggle.isChecked = item.recommendTurnedOn
        }
    }

    class MessageViewHolder(val binding: WheelSearchHistoryManagerRecommendHeaderMessageBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Item) {
            // This condition matches hasMessage(), and this row exists only when hasMessage() is
            // true, so the guide is visible whenever it is bound.
            binding.tvRecommendGuide.isVisible = !item.recommendTurnedOn || !item.hasRecommendItem
            // If recommendations are on, this row shows only because there are no recommend items,
            // so the no-history guide is used. Otherwise the recommend guide is used.
            binding.tvRecommendGuide.text = binding.root.context.getString(
                if (item.recommendTurnedOn) StringIds.wheel_search_nohistory_guide
                else StringIds.wheel_search_recommend_guide
            )
        }
    }

    data class Item(
        val recommendTurnedOn: Boolean,
        val hasRecommendItem: Boolean
    ) {
        // The guide message row is shown unless recommendations are on and there are some.
        fun hasMessage(): Boolean = !this.recommendTurnedOn || !this.hasRecommendItem
    }

    private class ItemObservableProperty(initialValue: Item, private val adapter: RecommendHeaderAdapter) : ObservableProperty<Item>(initialValue) {
        /**
         * afterChange runs after the new value is stored, so getItemCount() and binds triggered by
         * the dispatch already see newValue.
         */
        override fun afterChange(property: KProperty<*>, oldValue: Item, newValue: Item) {
            val diffCallback = RecommendDiffCallback(oldValue, newValue)
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            diffResult.dispatchUpdatesTo(adapter)
        }
    }

    private class RecommendDiffCallback(
        private val oldItem: Item,
        private val newItem: Item
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            // For example, (on=true, has=true) gives 1 row, while (on=false, has=any) or (on=true,
            // has=false) gives 2.
            return if (oldItem.hasMessage()) 2 else 1
        }

        override fun getNewListSize(): Int {
            return if (newItem.hasMessage()) 2 else 1
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Position is identity: row 0 is always the header, row 1 the message.
            return oldItemPosition == newItemPosition
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // The header depends only on the toggle. The message row compares the whole Item. For
            // example, going from (true,false) to (true,true) removes row 1 and leaves row 0
            // unbound.
            return if (oldItemPosition == 0) {
                oldItem.recommendTurnedOn == newItem.recommendTurnedOn
            } else {
                oldItem == newItem
            }
        }
    }

    companion object

    /**
     * Starts at (false,false), which is two rows. Passing this during construction works because
     * the delegate only uses the adapter on later changes.
     */
    var item: Item by ItemObservableProperty(Item(false, false), this)

    override fun getItemCount(): Int {
        return if (item.hasMessage()) {
            2
        } else {
            1
        }
    }

    /**
     * The layout id doubles as the view type, and onCreateViewHolder switches on it.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            LayoutIds.wheel_search_history_manager_recommend_header
        } else {
            LayoutIds.wheel_search_history_manager_recommend_header_message
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.bind(item)
        } else if (holder is MessageViewHolder) {
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == LayoutIds.wheel_search_history_manager_recommend_header) {
            val binding = WheelSearchHistoryManagerRecommendHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            binding.root.setTag(DividerTags.lib_core_divider_skip_tag, true)
            binding.cbToggle.setOnClickListener {
                // Reads item at click time rather than bind time, so the copy always starts from
                // the current state.
                onCheckClicked(item.copy(recommendTurnedOn = !item.recommendTurnedOn))
            }
            HeaderViewHolder(binding)
        } else {
            val binding = WheelSearchHistoryManagerRecommendHeaderMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            binding.root.setTag(DividerTags.lib_core_divider_skip_tag, true)
            MessageViewHolder(binding)
        }
    }
}
