/*
 * Sizes a background view to the height that each item asks for, giving a block of variable height
 * in the badge list.
 */
package app.loyalty.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding3.LoyaltyBadgeTopRoundedCornerBinding
import app.keyboard.dpToPx
import loyalty.LoyaltyBadgeTopRoundedCornerVo

class SpacerViewHolder(
    private val binding: LoyaltyBadgeTopRoundedCornerBinding,
) : BadgeViewHolder<LoyaltyBadgeTopRoundedCornerVo>(binding.root) {

    private val context = binding.root.context

    override fun bind(item: LoyaltyBadgeTopRoundedCornerVo): Unit = with(binding) {
        vBg.layoutParams.apply {
            // item.height is treated as dp and converted to pixels before it is set, so a holder
            // reused for another item takes that item's height.
            height = context.dpToPx(item.height)
        }
    }

    companion object {
        fun create(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
        ): SpacerViewHolder {
            val binding = LoyaltyBadgeTopRoundedCornerBinding.inflate(layoutInflater, parent, false)
            return SpacerViewHolder(binding)
        }
    }
}
