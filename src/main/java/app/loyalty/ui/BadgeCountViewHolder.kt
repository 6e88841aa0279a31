/*
 * Shows the user's normal badge count as one formatted line of text. The factory inflates the
 * layout without attaching it, so the RecyclerView can attach it itself.
 */
package app.loyalty.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding3.LoyaltyBadgeStateBinding
import app.resources8.StringIds
import app.ui.util.applyBold
import app.ui.util.format
import loyalty.LoyaltyBadgeStateVo

class BadgeCountViewHolder(
    private val binding: LoyaltyBadgeStateBinding,
) : BadgeViewHolder<LoyaltyBadgeStateVo>(binding.root) {

    /**
     * The context is taken once from the inflated root and reused on every bind.
     */
    private val context = binding.root.context

    override fun bind(item: LoyaltyBadgeStateVo) = with(binding) {
        // The count goes to the string resource under the key n, and the formatted text then
        // passes through applyBold before it is shown.
        normalBadgeCount.text = StringIds.loyalty_badge_normal_count.format(
            context,
            "n" to item.normalBadgeCount,
        ).applyBold(context)
    }

    companion object {
        fun create(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
        ): BadgeCountViewHolder {
            val binding = LoyaltyBadgeStateBinding.inflate(layoutInflater, parent, false)
            return BadgeCountViewHolder(binding)
        }
    }
}
