/*
 * Shows a contact-address option as a checkable menu row and reports taps on it to the adapter
 * through a callback.
 */
package prilenia.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.contact.ui.ContactMenuItemBinding
import com.kakao.t.library.contactchooserdialog.model.ContactAddressVo

class ContactAddressViewHolder(
    private val binding: ContactMenuItemBinding,
    private val onContactAddressClick: (ContactAddressVo) -> Unit
) : BaseContactViewHolder<ContactAddressVo>(binding.root) {

    /**
     * Title and checked state come only from the item. The listener is set again on each bind, so
     * a recycled row reports the item it shows now.
     */
    override fun bind(item: ContactAddressVo) {
        binding.contact.apply {
            setText(item.title)
            isChecked = item.isChecked
            setOnClickListener { onContactAddressClick(item) }
        }
    }

    companion object {

        /**
         * Inflates without attaching to parent, because RecyclerView attaches the row itself.
         */
        fun create(layoutInflater: LayoutInflater, parent: ViewGroup, onContactAddressClick: (ContactAddressVo) -> Unit) =
            ContactAddressViewHolder(
                binding = ContactMenuItemBinding.inflate(layoutInflater, parent, false),
                onContactAddressClick = onContactAddressClick
            )
    }
}
