/*
 * Shows premium loyalty badges in rows of fixed-width cells. Each cell's width is set once, from
 * the screen width, when the holder is created. Clicks are throttled and resolved to the item at
 * the holder's current position. Acquired badges load their icon from a URL with caching off, and
 * others show a local "off" drawable.
 */
package app.home3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding3.LoyaltyBadgePremiumBinding
import app.keyboard.dpToPx
import app.keyboard.getScreenSize
import app.rx.throttleSec
import com.jakewharton.rxbinding3.view.clicks
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import loyalty.LoyaltyBadgePremiumVo
import app.res2.DrawableResources

class LoyaltyPremiumBadgeAdapter(
    private val onPremiumBadgeClick: (LoyaltyBadgePremiumVo) -> Unit,
) : ListAdapter<LoyaltyBadgePremiumVo, LoyaltyPremiumBadgeAdapter.PremiumBadgeViewHolder>(
    object : DiffUtil.ItemCallback<LoyaltyBadgePremiumVo>() {
        override fun areItemsTheSame(oldItem: LoyaltyBadgePremiumVo, newItem: LoyaltyBadgePremiumVo): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: LoyaltyBadgePremiumVo, newItem: LoyaltyBadgePremiumVo): Boolean = oldItem == newItem
    }
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PremiumBadgeViewHolder {
        val binding = LoyaltyBadgePremiumBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = PremiumBadgeViewHolder(binding)

        with(binding) {
            // Example: if the screen is 1080 px wide and dpToPx(20) gives 60, paddingTotal is 120
            // and availableWidth is 960; 960 is not above 1080, so the width is (960 − 120) / 3 =
            // 280.
            val screenWidth = parent.context.getScreenSize().width
            val screenWidthLimit = parent.context.dpToPx(320)

            val paddingTotal = parent.context.dpToPx(20) * 2 // padding(20 + 20)

            val availableWidth = screenWidth - paddingTotal

            // 너비를 3등분
            val badgeWidth = if (availableWidth > screenWidth) {
                (screenWidthLimit - paddingTotal) / 3
            } else {
                (availableWidth - paddingTotal) / 3
            }

            // The width is set only here, at creation, so every recycled holder keeps the width
            // worked out from the screen at that time.
            symbol.layoutParams.width = badgeWidth

            // The subscription is made once per holder, and taps pass through throttleSec(500L)
            // before reaching the handler.
            symbol.clicks().throttleSec(500L).subscribe {
                // The position is read at tap time, and NO_POSITION is skipped because getItem(-1)
                // would throw while the holder is detached or being removed.
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    onPremiumBadgeClick(getItem(holder.bindingAdapterPosition))
                }
            }
        }

        return holder
    }

    override fun onBindViewHolder(holder: PremiumBadgeViewHolder, position: Int) {
        return holder.bindTo(getItem(position))
    }

    class PremiumBadgeViewHolder(
        private val binding: LoyaltyBadgePremiumBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindTo(loyaltyPremiumBadgeVo: LoyaltyBadgePremiumVo) {
            with(binding) {
                title.text = loyaltyPremiumBadgeVo.badgeName

                // Memory and disk caching are both disabled, so each bind of an acquired badge
                // requests the icon again.
                if (loyaltyPremiumBadgeVo.acquisition) {
                    val iconImageUrl = loyaltyPremiumBadgeVo.iconImageUrl
                    val imageLoader = Coil.imageLoader(symbol.context)
                    val requestBuilder = ImageRequest.Builder(symbol.context).data(iconImageUrl).target(symbol)
                    requestBuilder.memoryCachePolicy(CachePolicy.DISABLED)
                    requestBuilder.diskCachePolicy(CachePolicy.DISABLED)
                    imageLoader.enqueue(requestBuilder.build())
                } else {
                    symbol.setImageResource(DrawableResources.img_120_loyalty_badge_off)
                }
            }
        }
    }
}
