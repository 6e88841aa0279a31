/*
 * Shows a list of strings in a RecyclerView, one QuickMessageBinding row per string, and passes
 * the tapped string to onClickMessage. ListAdapter diffs each submitted list, onCreateViewHolder
 * attaches one click listener per holder, and onBindViewHolder only sets the row text.
 */
package app.message

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import chat.ui.databinding.QuickMessageBinding

class MessageAdapter(
    val onClickMessage: (String) -> Unit,
) : ListAdapter<String, MessageAdapter.MessageViewHolder>(
    object : DiffUtil.ItemCallback<String>() {
        /**
         * Identity and contents are both plain string equality, so two equal strings count as the
         * same item.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
    }
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val binding = QuickMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MessageViewHolder(binding).apply {
            binding.root.setOnClickListener {
                // -1 means the holder has no adapter position, such as during removal, so the tap
                // is ignored; the position is read at tap time, so reused holders report their
                // current item.
                if (bindingAdapterPosition != -1) {
                    onClickMessage(getItem(bindingAdapterPosition))
                }
            }
        }
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        holder.onBind(getItem(position))
    }

    class MessageViewHolder(
        private val binding: QuickMessageBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun onBind(message: String) {
            binding.message.text = message
        }
    }
}
