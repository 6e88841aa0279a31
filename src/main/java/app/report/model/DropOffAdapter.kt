/*
 * Shows drop-off rows with a time, a tooltip and a driver review score, and forwards taps on the
 * tooltip, the share-talk button and the rating area to callbacks given at construction. Listeners
 * are attached once per holder in onCreateViewHolder through a throttled click helper, while
 * bindTo fills in the data on every bind.
 */
package app.report.model

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding4.DropOffInfoBinding
import app.operation.DropOffInfoVo
import app.resources4.StringIds
import app.ui.util.applyBold
import app.ui.util.setThrottledOnClickListener

class DropOffAdapter(
    val onTooltipClick: () -> Unit,
    val onShareTalkClick: () -> Unit,
    val onRatingClick: () -> Unit
) : ListAdapter<DropOffInfoVo, DropOffAdapter.DropOffViewHolder>(object : DiffUtil.ItemCallback<DropOffInfoVo>() {

    override fun areItemsTheSame(oldItem: DropOffInfoVo, newItem: DropOffInfoVo) =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: DropOffInfoVo, newItem: DropOffInfoVo) =
        oldItem == newItem
}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DropOffViewHolder {
        val binding = DropOffInfoBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        val viewHolder = DropOffViewHolder(binding)
        // Tapping the tooltip hides it on this row at once, before the callback runs; the next
        // bind sets its visibility again from isShownTooltip.
        binding.tooltip.setThrottledOnClickListener {
            if (viewHolder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                binding.tooltip.visibility = View.INVISIBLE
                onTooltipClick.invoke()
            }
        }
        // None of the three callbacks receives the item or its position, only the fact that the
        // tap happened.
        binding.shareTalk.setThrottledOnClickListener {
            if (viewHolder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                onShareTalkClick.invoke()
            }
        }
        binding.ratingDriverContainer.setThrottledOnClickListener {
            if (viewHolder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                onRatingClick.invoke()
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: DropOffViewHolder, position: Int) {
        val item = getItem(position)
        holder.bindTo(item)
    }

    class DropOffViewHolder(private val binding: DropOffInfoBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindTo(item: DropOffInfoVo) {
            binding.apply {
                val context = root.context
                dropOffTime.text = item.dropOffTime
                // The tooltip is hidden when isShownTooltip is true and shown otherwise.
                tooltip.isInvisible = item.isShownTooltip
                tooltip.text = context.getString(StringIds.galnemex_operation_share_message_toolbar_title).applyBold(context)
                // A missing score is drawn as zero stars, and a score of 4 becomes a 4.0 rating.
                reviewScore.rating = (item.reviewScore ?: 0).toFloat()
            }
        }
    }
}
