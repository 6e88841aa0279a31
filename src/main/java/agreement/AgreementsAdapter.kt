/*
 * Shows three kinds of agreement rows in a RecyclerView. Each row's ViewType ordinal serves as its
 * view type. onCreateViewHolder turns that ordinal back into a holder, and onBindViewHolder hands
 * the row to the holder's bind. The two callbacks reach item holders only.
 */
package agreement

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

class AgreementsAdapter(
    private val onCheckedChange: (AgreementItemVo) -> Unit,
    private val onDetailClickListener: (AgreementItemVo) -> Unit
) : ListAdapter<AgreementVo, AgreementViewHolder<AgreementVo>>(
    object : DiffUtil.ItemCallback<AgreementVo>() {
        /**
         * This is an identity check, so a copied row, such as one with isChecked changed, counts
         * as a new item.
         */
        override fun areItemsTheSame(
            oldItem: AgreementVo,
            newItem: AgreementVo
        ): Boolean = oldItem === newItem

        /**
         * For the data-class rows, this compares every constructor property.
         */
        override fun areContentsTheSame(
            oldItem: AgreementVo,
            newItem: AgreementVo
        ): Boolean = oldItem == newItem
    }
) {

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType.ordinal
    }

    override fun onBindViewHolder(holder: AgreementViewHolder<AgreementVo>, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AgreementViewHolder<AgreementVo> {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The cast holds only because each Vo subclass passes its own ViewType. For example,
        // DIVIDER (ordinal 1) always carries an AgreementDividerVo, so it always reaches a
        // DividerViewHolder.
        return when (viewType) {
            AgreementVo.ViewType.ITEM.ordinal -> ItemViewHolder(layoutInflater, parent, onCheckedChange, onDetailClickListener)
            AgreementVo.ViewType.DIVIDER.ordinal -> DividerViewHolder.create(layoutInflater, parent)
            AgreementVo.ViewType.DESCRIPTION.ordinal -> DescriptionViewHolder.create(layoutInflater, parent)
            else -> throw IllegalStateException("AgreementsAdapter createViewHolder error")
        } as AgreementViewHolder<AgreementVo>
    }
}
