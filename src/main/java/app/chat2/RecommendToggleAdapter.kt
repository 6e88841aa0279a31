/*
 * Shows a single-row list holding a recommendation on/off toggle and a guide message, with text
 * chosen for either the origin or the destination side by isOrigin. The current state lives in the
 * item property, and assigning it redraws the row. A checkbox click does not change item itself:
 * it hands a copy with the flag flipped to onCheckClicked. The shown checkbox is set back to
 * item's value only when item is next assigned or the row is rebound.
 */
package app.chat2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.consign.binding.SearchHistoryManagerRecommendBinding
import app.location5.DividerTags
import app.resources8.StringIds
import timber.log.Timber

class RecommendToggleAdapter(
    val isOrigin: Boolean,
    val onCheckClicked: (Item) -> Unit
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Toggle state: whether recommendation is on and whether any recommended entry exists.
     */
    data class Item(
        val recommendTurnedOn: Boolean,
        val hasRecommendItem: Boolean
    ) {
        /**
         * True when the guide message applies: recommendation off, or on with no recommended
         * entry.
         */
        fun hasMessage() = !recommendTurnedOn || !hasRecommendItem
    }

    /**
     * Starts with both flags false, so the first bind shows the unchecked toggle with the "turn
     * on" guide.
     */
    var item = Item(
        recommendTurnedOn = false,
        hasRecommendItem = false
    )
        set(value) {
            field = value
            // The adapter always has exactly one row, so a full refresh just rebinds that row.
            notifyDataSetChanged()
        }

    /**
     * Always one row, whatever the item holds.
     */
    override fun getItemCount() = 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ToggleViewHolder) {
            holder.bind(item)
        } else {
            // Only ToggleViewHolder is ever created, so this branch only logs.
            Timber.w("unexpected holder type! : $holder")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ToggleViewHolder(
            isOrigin = isOrigin,
            binding = SearchHistoryManagerRecommendBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).apply {
                root.run {
                    setTag(DividerTags.lib_core_divider_skip_tag, true)
                }
                // 추천 체크 토글
                cbToggle.setOnClickListener {
                    // Reads the adapter's item at click time, not the state from the last bind,
                    // and sends the flipped copy to the callback.
                    onCheckClicked(item.copy(recommendTurnedOn = !item.recommendTurnedOn))
                }
            }
        )
    }

    class ToggleViewHolder(
        val isOrigin: Boolean,
        val binding: SearchHistoryManagerRecommendBinding
    ): RecyclerView.ViewHolder(
        binding.root
    ) {
        val context: Context = binding.root.context

        fun bind(item: RecommendToggleAdapter.Item) {
            with(binding) {
                with(item) {
                    tvTitle.text = if (isOrigin) {
                        context.getString(StringIds.consign_recommended_origin)
                    } else {
                        context.getString(StringIds.consign_recommended_destination)
                    }

                    cbToggle.isChecked = recommendTurnedOn

                    // Example: on with entries present (true, true) hides the guide; on with none
                    // (true, false) shows it.
                    tvRecommendGuide.isVisible = !recommendTurnedOn || !hasRecommendItem

                    // When off, the guide asks to turn recommendation on; when on, this branch can
                    // only be reached with no entries, so it uses the "no recommended" text.
                    tvRecommendGuide.text = context.getString(
                        if (isOrigin) {
                            if (!recommendTurnedOn) StringIds.consign_recommended_origin_guide
                            else {
                                StringIds.consign_no_recommended_origin_guide
                            }
                        } else {
                            if (!recommendTurnedOn) StringIds.consign_recommended_destination_guide
                            else {
                                StringIds.consign_no_recommended_destination_guide
                            }
                        }
                    )
                }
            }
        }
    }
}
