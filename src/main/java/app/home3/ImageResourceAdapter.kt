/*
 * Shows a list of drawable resource ids, one image per row, through a ListAdapter that diffs on
 * the ids themselves.
 */
package app.home3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding3.InfiniteAutoScrollLayoutBinding

class ImageResourceAdapter : ListAdapter<Int, ImageResourceAdapter.ImageViewHolder>(
    object : DiffUtil.ItemCallback<Int>() {
        /**
         * Both checks compare only the Int value, so two equal ids count as the same item and
         * nothing can change in place.
         */
        override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean = oldItem == newItem
    }
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val binding = InfiniteAutoScrollLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val imageResourceId = getItem(position)
        holder.bind(imageResourceId)
    }

    inner class ImageViewHolder(
        private val binding: InfiniteAutoScrollLayoutBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        
        fun bind(imageResourceId: Int) {
            // The drawable is set at once from the resource id, with no asynchronous loading.
            binding.image.setImageResource(imageResourceId)
        }
    }
}
