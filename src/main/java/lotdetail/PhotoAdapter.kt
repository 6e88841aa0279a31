/*
 * Loads each string of the submitted list into a full-size ImageView with Coil, and reports taps
 * to ParkingLotViewModel by the photo's index. The list goes in through ListAdapter's submitList
 * and is diffed with DIFF.
 */
package lotdetail

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load

/** The photos of the lot screen's pager; a tap opens them full screen at the tapped photo. */
class PhotoAdapter(private val viewModel: ParkingLotViewModel) : ListAdapter<String, PhotoAdapter.ViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // A ViewPager2 page has to fill the pager.
        val image = ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return ViewHolder(image)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.image.load(getItem(position))
        holder.image.setOnClickListener {
            // The position is read at tap time rather than bound once, so the index stays current
            // after the list changes. A view that is being removed reports NO_POSITION and is
            // ignored.
            val current = holder.bindingAdapterPosition
            if (current != RecyclerView.NO_POSITION) viewModel.onClickPhoto(current)
        }
    }

    class ViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<String>() {
            // A photo is known only by its string, so both checks agree. A changed string counts
            // as one removal and one insertion.
            override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
            override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        }
    }
}
