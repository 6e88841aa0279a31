/*
 * Lists vehicle recalls with source, period, title and a processed badge, and forwards taps to
 * onItemClicked. Setting recalls runs DiffUtil between the old and new lists on the calling thread
 * and dispatches the resulting updates to this adapter. Each bind also logs an analytics event
 * carrying the recall id.
 */
package app.home3

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding3.HomeMyCarRecallInfoItemBinding
import app.links.VehicleRecall
import app.ui.util.setA11YButtonType
import app.ui.util.setThrottledOnClickListener
import kotlin.properties.Delegates

internal class RecallsAdapter(
    private val onItemClicked: (VehicleRecall) -> Unit,
    private val analyticsAdapter: AnalyticsAdapter,
) : RecyclerView.Adapter<RecallsAdapter.RecallViewHolder>() {

    /**
     * Items are matched by equals in both callbacks. A recall with any changed field therefore
     * counts as removed plus inserted, not as changed in place.
     */
    var recalls by Delegates.observable(emptyList<VehicleRecall>()) { _, oldTips, newTips ->
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldTips.size
            override fun getNewListSize(): Int = newTips.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                oldTips[oldItemPosition] == newTips[newItemPosition]

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                oldTips[oldItemPosition] == newTips[newItemPosition]
        }).dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return recalls.size
    }

    override fun onBindViewHolder(holder: RecallViewHolder, position: Int) {
        holder.bind(recalls[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecallViewHolder {
        val binding: HomeMyCarRecallInfoItemBinding = HomeMyCarRecallInfoItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return RecallViewHolder(binding)
    }

    internal inner class RecallViewHolder(
        private val binding: HomeMyCarRecallInfoItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The button role is set once per holder because it does not depend on the bound item.
         */
        init {
            binding.root.setA11YButtonType()
        }

        fun bind(item: VehicleRecall) {
            binding.run {
                itemMyCarRecallSource.text = item.source
                itemMyCarRecallPeriod.text = item.period
                // layoutMyCarRecallProceed appears only for processed recalls.
                layoutMyCarRecallProceed.isVisible = item.processed
                itemMyCarRecallTitle.text = item.title
                // This is logged on every bind, so a recall scrolled back into view logs again,
                // with its id as metadata.
                analyticsAdapter.log(
                    AnalyticsEvent.NewTiaraEvent(
                        actionName = "\ud648_\ub9c8\uc774\uce74\ud0ed_\ub9ac\ucf5c\uc815\ubcf4\ub178\ucd9c",
                        eventMetas = mapOf("id" to item.id.toString()),
                    )
                )
                // The listener is replaced on each bind, so a recycled holder reports the recall
                // it currently shows.
                root.setThrottledOnClickListener {
                    onItemClicked(item)
                }
            }
        }
    }
}
