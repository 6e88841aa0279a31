/*
 * Shows a mixed list of contact options, picking one of three row holders from each item's view
 * type. The view type goes to RecyclerView as the enum ordinal and is matched back in
 * onCreateViewHolder. Each holder gets a lambda that passes the clicked item on to the
 * constructor's callback, and binding goes through the common bind method of the shared base
 * holder.
 */
package app.prilenia

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.kakao.t.library.contactchooserdialog.model.ContactOptionVo
import prilenia.ui.BaseContactViewHolder
import prilenia.ui.ContactAddressViewHolder
import prilenia.ui.DirectInputViewHolder
import prilenia.ui.MySelfViewHolder

class ContactOptionAdapter(
    private val onContactOptionClick: (ContactOptionVo) -> Unit
) : ListAdapter<ContactOptionVo, BaseContactViewHolder<ContactOptionVo>>(
    object : DiffUtil.ItemCallback<ContactOptionVo>() {
        /**
         * Both checks use full equality, so a changed option is redrawn as a new row, not updated
         * in place.
         */
        override fun areItemsTheSame(oldItem: ContactOptionVo, newItem: ContactOptionVo): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: ContactOptionVo, newItem: ContactOptionVo): Boolean {
            return oldItem == newItem
        }
    }
) {
    // The ordinal is the integer view type, and it must match one of the branches in
    // onCreateViewHolder below; both sides use ordinal, so they agree for every enum constant.
    override fun getItemViewType(position: Int): Int = getItem(position).viewType.ordinal

    // The three factories return differently typed holders, and this unchecked cast lets them be
    // handled as holders of the common option type.
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseContactViewHolder<ContactOptionVo> {
        val inflater = LayoutInflater.from(parent.context)
        
        return when(viewType) {
            ContactOptionVo.ViewType.MYSELF.ordinal -> {
                MySelfViewHolder.create(inflater, parent) { item -> onContactOptionClick(item) }
            }
            ContactOptionVo.ViewType.CONTACT_ADDRESS.ordinal -> {
                ContactAddressViewHolder.create(inflater, parent) { item -> onContactOptionClick(item) }
            }
            ContactOptionVo.ViewType.DIRECT_INPUT.ordinal -> {
                DirectInputViewHolder.create(inflater, parent) { item -> onContactOptionClick(item) }
            }
            else -> {
                // Reached only for a view type that is not one of the three branches above, such
                // as an enum constant added without its own holder.
                throw IllegalStateException("ContactChooseAdapter createViewHolder error")
            }
        } as BaseContactViewHolder<ContactOptionVo>
    }

    override fun onBindViewHolder(holder: BaseContactViewHolder<ContactOptionVo>, position: Int) {
        holder.bind(getItem(position))
    }
}
