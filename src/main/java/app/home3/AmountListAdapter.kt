/*
 * Shows loyalty grade history rows in a RecyclerView. ListAdapter diffs each submitted list off
 * the main thread. Each holder inflates its view binding once, and bindTo refills that binding on
 * every bind.
 */
package app.home3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding3.ItemLoyaltyGradeHistoryBinding
import loyalty.LoyaltyGradeHistoryVo

class AmountListAdapter : ListAdapter<LoyaltyGradeHistoryVo, AmountListAdapter.AmountViewHolder>(object :
    DiffUtil.ItemCallback<LoyaltyGradeHistoryVo>() {
    /**
     * Both callbacks compare whole objects for equality, so an entry with any changed field is
     * treated as removed and reinserted rather than updated in place.
     */
    override fun areItemsTheSame(oldItem: LoyaltyGradeHistoryVo, newItem: LoyaltyGradeHistoryVo) = oldItem == newItem

    override fun areContentsTheSame(oldItem: LoyaltyGradeHistoryVo, newItem: LoyaltyGradeHistoryVo) =
        oldItem == newItem
}) {
    override fun onBindViewHolder(holder: AmountViewHolder, position: Int) {
        holder.bindTo(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AmountViewHolder {
        val binding = ItemLoyaltyGradeHistoryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AmountViewHolder(binding)
    }

    class AmountViewHolder(private val binding: ItemLoyaltyGradeHistoryBinding) :
        RecyclerView.ViewHolder(binding.root) {
            fun bindTo(item: LoyaltyGradeHistoryVo) {
                val context = binding.root.context
                binding.apply {
                    title.setText(item.title)
                    subTitle.setText(item.subTitle)
                    // symbol and amountTextColor are used as resource ids and resolved through the
                    // row's own context.
                    symbol.setImageDrawable(ContextCompat.getDrawable(context, item.symbol))
                    amount.setText(item.amount)
                    amount.setTextColor(ContextCompat.getColor(context, item.amountTextColor))
                }
            }
        }
}
