/*
 * Binds a divider row whose layout needs no data, so bind leaves the inflated view as it is. The
 * factory inflates it without attaching it to the parent.
 */
package ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding4.OperationDividerBinding
import app.operation.Divider

class PlaceholderViewHolder(
    private val binding: OperationDividerBinding
) : BaseViewHolder<Divider>(binding.root) {

    override fun bind(item: Divider) = Unit

    companion object {
        fun create(layoutInflater: LayoutInflater, parent: ViewGroup): PlaceholderViewHolder {
            return PlaceholderViewHolder(OperationDividerBinding.inflate(layoutInflater, parent, false))
        }
    }
}
