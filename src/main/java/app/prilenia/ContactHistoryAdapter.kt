/*
 * Adapts a list of contact-history items to rows in a RecyclerView, and reports a tapped row's
 * item to the callback passed to the constructor. Each row's text shows the contact's display
 * string, and its checked state comes from the item's flag.
 */
package app.prilenia

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.kakao.t.library.contactchooserdialog.model.ContactHistoryVo
import app.contact.ui.ContactHistoryItemBinding

class ContactHistoryAdapter(
    private val onContactHistoryClick: (ContactHistoryVo) -> Unit
) : ListAdapter<ContactHistoryVo, ContactHistoryAdapter.ContactHistoryViewHolder>(
    object : DiffUtil.ItemCallback<ContactHistoryVo>() {
        /**
         * Whole-value equality decides identity here, so an item whose fields change is treated as
         * one item removed and another inserted, not as one row updated in place.
         */
        override fun areItemsTheSame(oldItem: ContactHistoryVo, newItem: ContactHistoryVo): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: ContactHistoryVo, newItem: ContactHistoryVo): Boolean {
            return oldItem == newItem
        }
    },
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactHistoryViewHolder {
        val binding = ContactHistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ContactHistoryViewHolder(binding).apply {
            // The listener is attached once, when the holder is created, and it looks up the
            // current item at click time, so it stays correct when the holder is reused.
            binding.history.setOnClickListener {
                val position = bindingAdapterPosition
                // The position is NO_POSITION while the holder is being removed or is not bound
                // yet, and such clicks are ignored.
                if (position != RecyclerView.NO_POSITION) {
                    val item = getItem(position)
                    onContactHistoryClick(item)
                }
            }
        }
    }
    override fun onBindViewHolder(holder: ContactHistoryViewHolder, position: Int) {
        holder.bindTo(getItem(position))
    }

    class ContactHistoryViewHolder(
        private val binding: ContactHistoryItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindTo(item: ContactHistoryVo) {
            binding.history.setText(item.contact.getDisplayString(true))
            binding.history.isChecked = item.isChecked
        }
    }
}
