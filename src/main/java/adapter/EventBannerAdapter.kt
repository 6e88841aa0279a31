/*
 * Each submitted item is a whole list of banners, drawn as a vertical LinearLayout filled with one
 * TextView per banner title.
 */
package adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.kakao.rentcar.domain.entity.EventBanner

/**
 * The banner row above the car groups of the older car selection screen: one item holds all the
 * banners of the inventory, shown one under the other.
 */
class EventBannerAdapter : ListAdapter<List<EventBanner>, EventBannerAdapter.ViewHolder>(DIFF) {

    class ViewHolder(val container: LinearLayout) : RecyclerView.ViewHolder(container)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val container = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return ViewHolder(container)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Holders are reused, so without clearing, a rebind would add the new titles under the old
        // ones.
        holder.container.removeAllViews()
        // An empty banner list leaves the container with no children, so it wraps to zero height.
        getItem(position).forEach { banner ->
            holder.container.addView(TextView(holder.container.context).apply { text = banner.title })
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<List<EventBanner>>() {
            // Any two items match, so a changed banner list rebinds the one row in place rather
            // than removing and inserting it; equal lists are not rebound.
            override fun areItemsTheSame(oldItem: List<EventBanner>, newItem: List<EventBanner>) = true
            override fun areContentsTheSame(oldItem: List<EventBanner>, newItem: List<EventBanner>) = oldItem == newItem
        }
    }
}
