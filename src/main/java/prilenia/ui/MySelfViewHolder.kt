/*
 * Shows the "myself" option as a checkable menu row and forwards taps to a callback given at
 * creation.
 */
package prilenia.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.contact.ui.ContactMenuItemBinding
import com.kakao.t.library.contactchooserdialog.model.MyselfVo

class MySelfViewHolder(
    private val binding: ContactMenuItemBinding,
    private val onMySelfClick: (MyselfVo) -> Unit
) : BaseContactViewHolder<MyselfVo>(binding.root) {

    /**
     * isChecked is set from the item on each bind. This clears any state left from the row's
     * previous item.
     */
    override fun bind(item: MyselfVo) {
        binding.contact.apply {
            setText(item.title)
            isChecked = item.isChecked
            setOnClickListener { onMySelfClick(item) }
        }
    }

    companion object {

        /**
         * Wraps an unattached ContactMenuItemBinding together with the click callback.
         */
        fun create(layoutInflater: LayoutInflater, parent: ViewGroup, onMySelfClick: (MyselfVo) -> Unit) =
            MySelfViewHolder(
                binding = ContactMenuItemBinding.inflate(layoutInflater, parent, false),
                onMySelfClick = onMySelfClick
            )
    }
}
