/*
 * Displays a list of image URL strings. Each bind enqueues a Coil request that loads the URL into
 * the row's photoView, and ListAdapter diffs successive lists by plain string equality.
 */
package app.chat2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.consign.binding.ItemDetailImageBinding
import coil.request.ImageRequest

internal class PhotoListAdapter : ListAdapter<String, PhotoListAdapter.PhotoViewHolder>(
    PhotoDiffCallback(),
) {
    class PhotoDiffCallback : DiffUtil.ItemCallback<String>() {
        /**
         * The URL is both identity and content. A changed URL is therefore seen as a removal plus
         * an insertion, and duplicate URLs look identical to DiffUtil.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String) =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: String, newItem: String) =
            oldItem == newItem
    }

    class PhotoViewHolder(
        private val binding: ItemDetailImageBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The request sets no placeholder, error image or transformation. The URL is passed to
         * Coil as is, and the load runs asynchronously after bind returns.
         */
        fun bind(url: String) {
            binding.photoView.let { target ->
                coil.Coil.imageLoader(target.context).enqueue(
                    ImageRequest.Builder(target.context)
                        .data(url)
                        .target(target)
                        .build()
                )
            }
        }
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = PhotoViewHolder(
        ItemDetailImageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )
}
