/*
 * Renders a mixed loyalty badge screen: each item's ViewType picks one of five holder kinds, and
 * the constructor callbacks go to the holders that need them. Binding is passed to the holder's
 * own bind.
 */
package app.home3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.loyalty.ui.BadgeCountViewHolder
import app.loyalty.ui.BadgeViewHolder
import app.loyalty.ui.NormalBadgeViewHolder
import app.loyalty.ui.PremiumBadgeViewHolder
import app.loyalty.ui.ProfileViewHolder
import app.loyalty.ui.SpacerViewHolder
import loyalty.LoyaltyBadgeVo
import loyalty.LoyaltyBadgeNormalVo
import loyalty.LoyaltyBadgePremiumVo

class LoyaltyBadgeAdapter(
    private val setIsShownPremiumBadgeScrollGuide: (Boolean) -> Unit,
    private val onNormalBadgeClick: (LoyaltyBadgeNormalVo) -> Unit,
    private val onPremiumBadgeClick: (LoyaltyBadgePremiumVo) -> Unit,
    private val onProfileClick: () -> Unit,
) : ListAdapter<LoyaltyBadgeVo, BadgeViewHolder<LoyaltyBadgeVo>>(
    object : DiffUtil.ItemCallback<LoyaltyBadgeVo>() {
        /**
         * Whole-object equality serves as identity, so an item whose fields change is removed and
         * re-inserted, never updated in place.
         */
        override fun areItemsTheSame(oldItem: LoyaltyBadgeVo, newItem: LoyaltyBadgeVo): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: LoyaltyBadgeVo, newItem: LoyaltyBadgeVo): Boolean = oldItem == newItem
    }
) {
    // The enum ordinal is the view type, and onCreateViewHolder compares against the same
    // ordinals, so the two stay in step even if the enum is reordered.
    override fun getItemViewType(position: Int): Int = getItem(position).viewType.ordinal

    // Each factory returns its own holder subtype, so the cast is unchecked; it holds only because
    // getItemViewType pairs each holder with an item of the matching view type.
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BadgeViewHolder<LoyaltyBadgeVo> {
        val inflater = LayoutInflater.from(parent.context)
        // Only the profile, premium and normal holders receive callbacks; any view type outside
        // these five throws IllegalStateException.
        return when (viewType) {
            LoyaltyBadgeVo.ViewType.BADGE_PROFILE.ordinal -> ProfileViewHolder.create(inflater, parent, onProfileClick)
            LoyaltyBadgeVo.ViewType.BADGE_STATE.ordinal -> BadgeCountViewHolder.create(inflater, parent)
            LoyaltyBadgeVo.ViewType.BADGE_TOP_ROUNDED_CORNER.ordinal -> SpacerViewHolder.create(inflater, parent)
            LoyaltyBadgeVo.ViewType.BADGE_PREMIUM_CONTAINER.ordinal -> PremiumBadgeViewHolder.create(
                inflater,
                parent,
                setIsShownPremiumBadgeScrollGuide,
                onPremiumBadgeClick
            )
            LoyaltyBadgeVo.ViewType.BADGE_NORMAL_CONTAINER.ordinal -> NormalBadgeViewHolder.create(inflater, parent, onNormalBadgeClick)
            else -> throw IllegalStateException("LoyaltyBadgeAdapter createViewHolder error")
        } as BadgeViewHolder<LoyaltyBadgeVo>
    }

    override fun onBindViewHolder(holder: BadgeViewHolder<LoyaltyBadgeVo>, position: Int) {
        holder.bind(getItem(position))
    }
}
