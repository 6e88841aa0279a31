/*
 * Lists loyalty themes, each with an icon, a name and an action area. The action area's look
 * depends on whether the theme is applied, needs a badge or needs an app update. bindTo loads the
 * icon with Coil, from a URL when one is present and from a bundled resource otherwise, then
 * resets the action views and applies at most one state. Click listeners are attached once per
 * holder in onCreateViewHolder; at click time they read the current item by adapter position and
 * pass it to one of the four constructor callbacks.
 */
package app.home3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding3.ItemLoyaltyThemeBinding
import app.resources8.ColorResources
import app.resources8.StringIds
import app.rx.disable
import app.rx.enable
import app.ui.util.format
import app.ui.util.setThrottledOnClickListener
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import loyalty.LoyaltyThemeVo

/**
 * The four callbacks are the only outlet for user actions, and the adapter itself never changes
 * theme state, so the caller must submit a new list to show an applied theme.
 */
class ThemeAdapter(
    val onPreviewClickListener: (LoyaltyThemeVo) -> Unit,
    val onUpdateRequiredClickListener: () -> Unit,
    val onApplyThemeClickListener: (themeId: Int) -> Unit,
    val onBadgeRequiredClickListener: (LoyaltyThemeVo) -> Unit,
) : ListAdapter<LoyaltyThemeVo, ThemeAdapter.ThemeViewHolder>(object : DiffUtil.ItemCallback<LoyaltyThemeVo>() {
    /**
     * Both checks use whole-object equality, so any changed field, such as isApplied, makes
     * DiffUtil treat the row as a different item.
     */
    override fun areItemsTheSame(oldItem: LoyaltyThemeVo, newItem: LoyaltyThemeVo): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: LoyaltyThemeVo, newItem: LoyaltyThemeVo): Boolean = oldItem == newItem
}) {
    class ThemeViewHolder(private val binding: ItemLoyaltyThemeBinding) :
        RecyclerView.ViewHolder(binding.root) {
            fun bindTo(item: LoyaltyThemeVo) {
                binding.apply {
                    tvThemeName.text = item.themeName
                    // imageView holds the value of the let block, which is null only when
                    // themeIconImageUrl is null.
                    val imageView = item.themeIconImageUrl?.let {
                        val imageLoader = Coil.imageLoader(ivTheme.context)
                        // Caching is disabled for both memory and disk, so each bind reloads the
                        // icon.
                        val request = ImageRequest.Builder(ivTheme.context)
                            .data(it)
                            .target(ivTheme)
                            .memoryCachePolicy(CachePolicy.DISABLED)
                            .diskCachePolicy(CachePolicy.DISABLED)
                            .build()
                        imageLoader.enqueue(request)
                    }
                    // Fall back to the bundled icon when there is no image URL
                    if (imageView == null) {
                        // If both the URL and the resource are null, no request is made and
                        // ivTheme is left as it was.
                        item.themeIconImageRes?.let {
                            val imageLoader = Coil.imageLoader(ivTheme.context)
                            val request = ImageRequest.Builder(ivTheme.context)
                                .data(it.toInt())
                                .target(ivTheme)
                                .memoryCachePolicy(CachePolicy.DISABLED)
                                .diskCachePolicy(CachePolicy.DISABLED)
                                .build()
                            imageLoader.enqueue(request)
                        }
                    }

                    // States are checked in order: applied, then badge required, then update
                    // required. The layout's plain state (apply button shown and enabled, lock
                    // and badge views hidden) is restored first; each branch then sets the views
                    // it names.
                    btnApply.setTextColor(btnApply.context.getColor(ColorResources.neutral1))
                    btnApply.text = btnApply.context.getString(StringIds.loyalty_theme_apply)
                    btnApply.enable()
                    btnApply.visibility = View.VISIBLE
                    ivRequireBadgeArrow.visibility = View.GONE
                    ivThemeLock.visibility = View.GONE
                    tvThemeBadgeRequired.visibility = View.GONE
                    tvThemeInfoCompleted.isVisible = false
                    if (item.isApplied) {
                        // Applied takes priority over every other flag: the button is greyed,
                        // relabeled and disabled, and the completed marker is shown.
                        btnApply.setTextColor(btnApply.context.getColor(ColorResources.neutral5))
                        btnApply.text = btnApply.context.getString(StringIds.loyalty_theme_info_apply)
                        btnApply.disable()
                        tvThemeInfoCompleted.isVisible = true
                    } else if (item.isBadgeRequired) {
                        // The apply button is hidden here, and the lock, the arrow and the message
                        // take its place.
                        btnApply.visibility = View.GONE
                        ivRequireBadgeArrow.visibility = View.VISIBLE
                        ivThemeLock.visibility = View.VISIBLE
                        tvThemeBadgeRequired.visibility = View.VISIBLE
                        // A missing badgeName fills the badge_name placeholder with an empty
                        // string.
                        tvThemeBadgeRequired.text =
                            StringIds.loyalty_theme_badge_required.format(context = tvThemeBadgeRequired.context,
                                "badge_name" to (item.badgeName ?: ""))
                    } else if (item.isUpdateRequired) {
                        // The color and enabled state repeat the reset above; only the label
                        // changes, to the update text.
                        btnApply.setTextColor(btnApply.context.getColor(ColorResources.neutral1))
                        btnApply.text = btnApply.context.getString(StringIds.loyalty_theme_info_update)
                        btnApply.enable()
                    }
                }
            }
        }

    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
        holder.bindTo(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
        val binding = ItemLoyaltyThemeBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ThemeViewHolder(binding).apply {
            binding.clContainer.setThrottledOnClickListener {
                // Listeners are set once per holder, so the item is looked up at click time;
                // NO_POSITION means the holder is no longer tied to an adapter item.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    val item = getItem(bindingAdapterPosition)
                    onPreviewClickListener.invoke(item)
                }
            }

            binding.btnApply.setThrottledOnClickListener {
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    val item = getItem(bindingAdapterPosition)
                    // The click order differs from the bind order: update required is checked
                    // before applied, and a click on an applied theme that needs no update does
                    // nothing.
                    if (item.isUpdateRequired) {
                        onUpdateRequiredClickListener.invoke()
                    } else if (!item.isApplied) {
                        onApplyThemeClickListener.invoke(item.themeId)
                    }
                }
            }

            binding.tvThemeBadgeRequired.setThrottledOnClickListener {
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    val item = getItem(bindingAdapterPosition)
                    onBadgeRequiredClickListener.invoke(item)
                }
            }
        }
    }
}
