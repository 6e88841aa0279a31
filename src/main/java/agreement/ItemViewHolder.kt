/*
 * Binds a checkbox row that has a title and an optional detail button, and passes clicks to the
 * adapter's callbacks. Every bind redraws the row from its model, so a recycled holder never keeps
 * the previous row's check state.
 */
package agreement

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.HomeAgreementItemBinding
import app.ui.util.setA11YButtonType
import app.ui.util.setThrottledOnClickListener

class ItemViewHolder(
    private val binding: HomeAgreementItemBinding,
    private val onCheckedChange: (AgreementItemVo) -> Unit,
    private val onDetailClickListener: (AgreementItemVo) -> Unit
): AgreementViewHolder<AgreementItemVo>(binding.root) {

    /**
     * This runs once per holder, not on every bind.
     */
    init {
        binding.detail.setA11YButtonType()
    }

    constructor(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        onCheckedChange: (AgreementItemVo) -> Unit,
        onDetailClickListener: (AgreementItemVo) -> Unit
    ) : this(
        binding = HomeAgreementItemBinding.inflate(layoutInflater, parent, false),
        onCheckedChange = onCheckedChange,
        onDetailClickListener = onDetailClickListener
    )

    override fun bind(item: AgreementItemVo) {
        binding.checkbox.run {
            text = item.title
            isChecked = item.isChecked

            // isChecked here reads the checkbox state that was just set, so checked rows use
            // neutral1 and unchecked rows use neutral3.
            setTextColor(
                if (isChecked) context.getColor(app.resources8.ColorResources.neutral1)
                else context.getColor(app.resources8.ColorResources.neutral3)
            )

            // The callback receives the item as it was bound, before the click toggled the box.
            setOnClickListener { onCheckboxClick(item, it) }
        }

        binding.detail.run {
            // INVISIBLE, unlike GONE, keeps the button's space when url is null.
            visibility =
                if (item.url != null) View.VISIBLE
                else View.INVISIBLE
            // The listeners are set again on every bind so that they capture the current item.
            setThrottledOnClickListener { onDetailClickListener(item) }
        }
    }

    private fun onCheckboxClick(item: AgreementItemVo, view: View) {
        onCheckedChange(item)
    }
}
