/*
 * Shows at most one banner row in a RecyclerView. Assigning item triggers a full refresh, the row
 * count becomes 1 only when item.show is true, and that row displays item.text.
 */
package app.chat2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.consign.binding.SearchHistoryManagerHistoryBinding
import app.location5.DividerTags

class BannerAdapter : RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {
    data class Item(
        val text: String,
        val show: Boolean,
    )

    var item: Item? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The count is 1 only when show is exactly true. A null item or show = false gives 0 rows, so
     * a hidden banner is never bound.
     */
    override fun getItemCount(): Int =
        1.takeIf { item?.show == true } ?: 0

    override fun onBindViewHolder(
        holder: BannerViewHolder,
        position: Int,
    ) {
        holder.binding.tvContent.text = item?.text ?: ""
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BannerViewHolder {
        val holder = BannerViewHolder(
            binding = SearchHistoryManagerHistoryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
        )
        // Marks each row root with DividerTags.lib_core_divider_skip_tag set to true, which code
        // elsewhere can read from the view.
        holder.binding.root.setTag(DividerTags.lib_core_divider_skip_tag, true)

        return holder
    }

    class BannerViewHolder(
        val binding: SearchHistoryManagerHistoryBinding,
    ) : RecyclerView.ViewHolder(binding.root)
}
