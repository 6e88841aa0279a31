/*
 * Fills a fixed row of three badge slots, each an icon and a title, from a list of normal badges.
 * Each slot is styled by whether its badge has been acquired. Taps on an icon go through a
 * throttled click stream to the supplied callback with that slot's badge.
 */
package app.loyalty.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding3.LoyaltyBadgeNormalBinding
import app.res2.DrawableResources
import app.resources8.ColorResources
import app.rx.throttleSec
import coil.load
import coil.request.CachePolicy
import com.jakewharton.rxbinding3.view.clicks
import loyalty.LoyaltyBadgeNormalVo
import loyalty.LoyaltyBadgeNormalVoList

internal class NormalBadgeViewHolder(
    private val binding: LoyaltyBadgeNormalBinding,
    private val onNormalBadgeClick: (LoyaltyBadgeNormalVo) -> Unit,
) : BadgeViewHolder<LoyaltyBadgeNormalVoList>(binding.root) {

    override fun bind(item: LoyaltyBadgeNormalVoList) = with(binding) {
        // Slots are paired by position, so the badge at index i always fills the i-th icon and
        // title.
        val views = listOf(
            ivBadge01 to tvBadgeTitle01,
            ivBadge02 to tvBadgeTitle02,
            ivBadge03 to tvBadgeTitle03,
        )

        item.loyaltyBadgeNormalVoList.forEachIndexed { index, badge ->
            if (badge.acquisition) {
                // An acquired badge loads its icon from the URL with both memory and disk caching
                // off, so the icon is fetched again on each bind. Its title uses neutral1.
                views[index].first.load(badge.iconImageUrl) {
                    memoryCachePolicy(CachePolicy.DISABLED)
                    diskCachePolicy(CachePolicy.DISABLED)
                }
                views[index].second.setTextColor(binding.root.context.getColor(ColorResources.neutral1))
            } else {
                // A badge not yet acquired shows the shared off image with a neutral4 title.
                views[index].first.setImageResource(DrawableResources.img_120_loyalty_badge_off)
                views[index].second.setTextColor(binding.root.context.getColor(ColorResources.neutral4))
            }
            views[index].second.text = badge.badgeName

            views[index].first
                .clicks()
                .throttleSec(500)
                .subscribe { onNormalBadgeClick(badge) }
        }

        // With two badges per line, the third slot is hidden.
        if (item.numberOfBadgesPerLine == 2) {
            ivBadge03.visibility = View.GONE
            tvBadgeTitle03.visibility = View.GONE
        }
    }

    companion object {
        fun create(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            onNormalBadgeClick: (LoyaltyBadgeNormalVo) -> Unit,
        ): NormalBadgeViewHolder {
            val binding = LoyaltyBadgeNormalBinding.inflate(layoutInflater, parent, false)
            return NormalBadgeViewHolder(binding, onNormalBadgeClick)
        }
    }
}
