/*
 * Shows a list of image URL strings in a RecyclerView, one inflated photo layout per item. The
 * ListAdapter diffs each submitted list with DiffCallback, and each PhotoViewHolder loads its URL
 * into the bound photo view through Coil's shared image loader.
 */
package photoview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding4.PhotoViewBinding2

class PhotoAdapter :
    ListAdapter<String, PhotoAdapter.PhotoViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PhotoViewHolder {
        // attachToParent is false because RecyclerView attaches the item view itself.
        val binding = PhotoViewBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return PhotoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class DiffCallback : DiffUtil.ItemCallback<String>() {
        /**
         * The URL string is both identity and content, so an edited URL is treated as a removal
         * plus an insertion rather than a change.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean =
            oldItem == newItem
    }

    class PhotoViewHolder(private val binding: PhotoViewBinding2) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(imageUrl: String) {
            val photoView = binding.photoView
            val imageLoader = coil.Coil.imageLoader(photoView.context)
            // Each bind enqueues a fresh request aimed at this holder's view.
            val request = coil.request.ImageRequest.Builder(photoView.context).data(imageUrl).target(photoView)
            request.scale(coil.size.Scale.FIT) // FIT 스케일 지정
            imageLoader.enqueue(request.build())
        }
    }
}
