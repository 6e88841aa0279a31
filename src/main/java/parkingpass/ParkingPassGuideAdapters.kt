/*
 * Two list adapters show the parking pass's guide data through one view holder built in code
 * rather than from a layout. The box adapter's rows carry an icon and the text adapter's rows do
 * not. Each row is a vertical LinearLayout of optional icon, title and body. Both adapters diff
 * their lists with GuideDiff, so an update keeps rows whose title and guide type match and rebinds
 * only those whose items differ.
 */
package parkingpass

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.kakao.parking.domain.model.ParkingPassGuideData

private object GuideDiff : DiffUtil.ItemCallback<ParkingPassGuideData>() {
    /**
     * Two items with the same title and guide type count as the same row, so a changed body
     * updates that row in place.
     */
    override fun areItemsTheSame(oldItem: ParkingPassGuideData, newItem: ParkingPassGuideData) =
        oldItem.title == newItem.title && oldItem.guideType == newItem.guideType

    /**
     * Items are compared with equals; when it returns false the row is rebound.
     */
    override fun areContentsTheSame(oldItem: ParkingPassGuideData, newItem: ParkingPassGuideData) = oldItem == newItem
}

/** One guide row: an optional icon, the title and the body under it. */
class ParkingPassGuideViewHolder(
    private val root: LinearLayout,
    private val icon: ImageView?,
    private val title: TextView,
    private val body: TextView,
) : RecyclerView.ViewHolder(root) {

    fun bind(item: ParkingPassGuideData) {
        // A null title or body shows as empty text, which also clears any text left from the
        // recycled row's previous item.
        title.text = item.title.orEmpty()
        body.text = item.body.orEmpty()
        // Only holders created with an icon load the image through Glide; text-only holders skip
        // it.
        icon?.let { Glide.with(it).load(item.icon).into(it) }
    }

    companion object {
        fun create(parent: ViewGroup, withIcon: Boolean): ParkingPassGuideViewHolder {
            val context = parent.context
            val root = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                // RecyclerView.LayoutParams fits the root that the RecyclerView lays out directly:
                // full width, with height wrapping the content.
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            }
            // Children are added in icon, title, body order, so the icon sits above the text.
            val icon = if (withIcon) ImageView(context).also { root.addView(it) } else null
            val title = TextView(context).also { root.addView(it) }
            val body = TextView(context).also { root.addView(it) }
            return ParkingPassGuideViewHolder(root, icon, title, body)
        }
    }
}

/** The guide boxes (icon, title, body) of the parking pass. */
class ParkingPassBoxGuideAdapter(
    private val viewModel: ParkingPassViewModel,
) : ListAdapter<ParkingPassGuideData, ParkingPassGuideViewHolder>(GuideDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ParkingPassGuideViewHolder.create(parent, withIcon = true)

    override fun onBindViewHolder(holder: ParkingPassGuideViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}

/** The text guides (title, body) of the parking pass. */
class ParkingPassGuideAdapter(
    private val viewModel: ParkingPassViewModel,
) : ListAdapter<ParkingPassGuideData, ParkingPassGuideViewHolder>(GuideDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ParkingPassGuideViewHolder.create(parent, withIcon = false)

    override fun onBindViewHolder(holder: ParkingPassGuideViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
