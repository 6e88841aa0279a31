/*
 * Shows the direct-input option as a checkable menu row, using the same layout as the other
 * contact rows. Taps go to the supplied callback.
 */
package prilenia.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.contact.ui.ContactMenuItemBinding
import com.kakao.t.library.contactchooserdialog.model.DirectInputVo

class DirectInputViewHolder(
    private val binding: ContactMenuItemBinding,
    private val onDirectInputClick: (DirectInputVo) -> Unit
) : BaseContactViewHolder<DirectInputVo>(binding.root) {

    /**
     * The click lambda captures this item. Binding again replaces it, so a reused row never
     * reports an old option.
     */
    override fun bind(item: DirectInputVo) {
        binding.contact.apply {
            setText(item.title)
            isChecked = item.isChecked
            setOnClickListener { onDirectInputClick(item) }
        }
    }

    companion object {

        /**
         * The row is inflated with parent for layout params but is not attached.
         */
        fun create(layoutInflater: LayoutInflater, parent: ViewGroup, onDirectInputClick: (DirectInputVo) -> Unit) =
            DirectInputViewHolder(
                binding = ContactMenuItemBinding.inflate(layoutInflater, parent, false),
                onDirectInputClick = onDirectInputClick
            )
    }
}
