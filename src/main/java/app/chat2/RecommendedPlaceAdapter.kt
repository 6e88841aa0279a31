/*
 * Lists recommended places as checkable rows and reports the list's overall checked state (none,
 * all or partial) through the checkedChange callback. Raw places from submitRawList are wrapped in
 * CheckableItem, and places matching an already checked entry stay checked. Tapping a row flips
 * that item's checked flag in place and notifies the row. An observer registered while attached to
 * a RecyclerView then reports the new aggregate. The adapter also reports whenever a new list is
 * committed.
 */
package app.chat2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.consign.binding.SearchHistoryManagerRecommendBinding2
import app.keyboard.setBindingAdapterPositionAwareOnclickListener
import com.kakao.consignment.domain.model.api.RecommendedPlace
import com.kakao.t.library.searchhistory.manage.CheckableItem
import com.kakao.t.library.searchhistory.manage.CheckedState

class RecommendedPlaceAdapter(
    checkedChange: (CheckedState) -> Unit
) : ListAdapter<CheckableItem<RecommendedPlace>, RecommendedPlaceAdapter.PlaceViewHolder>(
    object: DiffUtil.ItemCallback<CheckableItem<RecommendedPlace>>() {
        /**
         * Identity is decided by RecommendedPlace.isSameItem, so a refreshed place object can
         * still match its old row.
         */
        override fun areItemsTheSame(
            oldItem: CheckableItem<RecommendedPlace>,
            newItem: CheckableItem<RecommendedPlace>
        ): Boolean {
            return oldItem.item.isSameItem(newItem.item)
        }

        override fun areContentsTheSame(
            oldItem: CheckableItem<RecommendedPlace>,
            newItem: CheckableItem<RecommendedPlace>
        ): Boolean {
            // Compares whole wrappers, including the checked flag.
            return oldItem == newItem
        }
    }
) {
    // Counts checked rows: 0 gives NONE, a count equal to the size gives ALL, anything else gives
    // PARTIAL. Example: 2 of 3 checked gives PARTIAL. An empty list matches 0 first and gives
    // NONE.
    val checkedState: CheckedState
        get() = currentList.count { it.checked }.let {
            when (it) {
                0 -> CheckedState.NONE
                currentList.size -> CheckedState.ALL
                else -> CheckedState.PARTIAL
            }
        }

    private val onCheckedChange = checkedChange

    // Recomputes and reports the aggregate on every change event, including the notifyItemChanged
    // sent by a row tap.
    private val checkedStateObserver = object: RecyclerView.AdapterDataObserver() {
        private fun notifyCheckedStateChange() {
            onCheckedChange(checkedState)
        }

        override fun onChanged() {
            notifyCheckedStateChange()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            notifyCheckedStateChange()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            notifyCheckedStateChange()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            notifyCheckedStateChange()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Registered only while attached, and removed on detach, so taps are reported only while
        // the list is shown.
        registerAdapterDataObserver(checkedStateObserver)
    }

    override fun onCurrentListChanged(
        previousList: MutableList<CheckableItem<RecommendedPlace>>,
        currentList: MutableList<CheckableItem<RecommendedPlace>>
    ) {
        // Runs after every list commit, even when the diff dispatches no range events, so the
        // callback still gets the state.
        onCheckedChange(checkedState)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        unregisterAdapterDataObserver(checkedStateObserver)
    }

    // Keeps checks across refreshes. Example: with A checked, submitting [A', B] where A' is the
    // same item as A gives A' checked and B unchecked.
    fun submitRawList(list: List<RecommendedPlace>) {
        val checkedItems = currentList.filter { it.checked }.takeIf { it.isNotEmpty() } ?: emptyList()

        submitList(
            ArrayList<CheckableItem<RecommendedPlace>>(list.size).also { items ->

                list.forEach { place ->
                    items.add(CheckableItem(place).apply {
                        checked = checkedItems.any { it.item.isSameItem(place) }
                    })
                }
            }
        )
    }

    override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.binding) {
            check.isChecked = item.checked
            title.text = item.item.name
            subtitle.text = item.item.address
            detail.text = item.item.additionalInfo
            phoneNumber.text = item.item.phoneNumber

            // Address and extra info rows are hidden when null or empty. The phone number row
            // keeps its visibility.
            subtitle.isVisible = !item.item.address.isNullOrEmpty()
            detail.isVisible = !item.item.additionalInfo.isNullOrEmpty()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceViewHolder {
        return PlaceViewHolder(
            SearchHistoryManagerRecommendBinding2.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ).apply {
            // The listener gets the row's current binding-adapter position at click time, not the
            // position when the holder was created.
            binding.root.setBindingAdapterPositionAwareOnclickListener(this) { position, _ ->
                getItem(position).apply { checked = !checked }.also {
                    notifyItemChanged(position)
                }
            }
        }
    }

    class PlaceViewHolder(
        val binding: SearchHistoryManagerRecommendBinding2
    ): RecyclerView.ViewHolder(
        binding.root
    )
}
