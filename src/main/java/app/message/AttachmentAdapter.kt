/*
 * Shows the attachment options as rows with an icon and a label, and passes the tapped
 * AttachmentType to the onClickMethod callback given at construction. The ListAdapter compares
 * items by enum equality, so each constant counts as one item. onCreateViewHolder sets the click
 * listener once per holder, and the listener reads the item at tap time. onBindViewHolder only
 * refreshes the icon and text through the AttachmentType extension functions.
 */
package app.message

import android.view.LayoutInflater
import android.view.ViewGroup
import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import chat.ui.databinding.GetImageMethodBinding

class AttachmentAdapter(
        private val onClickMethod: (AttachmentType) -> Unit
) : ListAdapter<AttachmentType, AttachmentAdapter.AttachmentViewHolder>(
        object : DiffUtil.ItemCallback<AttachmentType>() {
            override fun areItemsTheSame(oldItem: AttachmentType, newItem: AttachmentType): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: AttachmentType, newItem: AttachmentType): Boolean {
                return oldItem == newItem
            }
        }
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {

        val binding = GetImageMethodBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AttachmentViewHolder(binding).apply {
            binding.root.setOnClickListener {
                // A holder that is being removed or is not yet laid out reports NO_POSITION, and
                // getItem would throw on it, so such taps are dropped.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    val method = getItem(bindingAdapterPosition)
                    onClickMethod(method)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        val getGalleryImageContent = getItem(position)
        holder.onBind(getGalleryImageContent)
    }

    class AttachmentViewHolder(private val binding: GetImageMethodBinding) : RecyclerView.ViewHolder(binding.root) {

        private val context: Context
            get() = itemView.context

        fun onBind(method: AttachmentType) {
            binding.icon.setImageResource(method.getImageRes())
            binding.text.text = method.getText(context)
        }
    }
}
