package photoview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import databinding.PhotoViewBinding

class PhotoAdapter :
    ListAdapter<String, PhotoAdapter.PhotoViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PhotoViewHolder {
        // RecyclerView attaches the item view itself, so inflating must not also attach it to
        // parent.
        val binding = PhotoViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PhotoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class DiffCallback : DiffUtil.ItemCallback<String>() {
        /**
         * Items are bare URL strings, so identity and content use the same test; two equal URLs
         * are indistinguishable to the diff.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean =
            oldItem == newItem
    }

    class PhotoViewHolder(private val binding: PhotoViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(imageUrl: String) {
            val photoView = binding.photoView
            // Each bind enqueues a fresh request targeting this reused view.
            val imageLoader = f5.a_2.imageLoader(photoView.context)
            val request = r5.h_2.a_2(photoView.context).data(imageUrl).target(photoView)
            request.scale(s5.h_2.FIT) // FIT 스케일 지정
            imageLoader.enqueue(request.build())
        }
    }
}
