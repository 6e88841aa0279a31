/*
 * Binds the profile row: a profile image loaded with caching off, an optional theme image that
 * opens the profile when tapped, and an optional circle background color.
 */
package app.loyalty.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding3.LoyaltyBadgeProfileBinding
import app.res2.DrawableResources
import app.ui.util.parseColorSafely
import app.ui.util.setThrottledOnClickListener
import coil.load
import coil.request.CachePolicy
import loyalty.LoyaltyBadgeProfileVo

class ProfileViewHolder(
    private val binding: LoyaltyBadgeProfileBinding,
    private val onProfileClick: () -> Unit,
) : BadgeViewHolder<LoyaltyBadgeProfileVo>(binding.root) {

    override fun bind(item: LoyaltyBadgeProfileVo): Unit = with(binding) {
        ivProfileTheme.setThrottledOnClickListener { onProfileClick() }
        ivProfile.load(item.profileImage) {
            memoryCachePolicy(CachePolicy.DISABLED)
            diskCachePolicy(CachePolicy.DISABLED)
            // The placeholder and the error image are the same default drawable, so it shows while
            // the image loads and stays if loading fails.
            placeholder(DrawableResources.img_48_profile)
            error(DrawableResources.img_48_profile)
        }
        // The theme image and the background color are applied only when present. A color string
        // that parseColorSafely cannot turn into a color leaves the background unchanged.
        item.profileThemeImageRes?.let {
            ivProfileTheme.load(it)
        }
        item.profileBackgroundColor?.parseColorSafely()?.let { color ->
            ivProfile.setCircleBackgroundColor(color)
        }
    }

    companion object {
        fun create(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            onProfileClick: () -> Unit,
        ): ProfileViewHolder {
            val binding = LoyaltyBadgeProfileBinding.inflate(layoutInflater, parent, false)
            return ProfileViewHolder(binding, onProfileClick)
        }
    }
}
