/*
 * Shows a list of display categories as tiles with an icon, a name, an optional text badge and a
 * "new" dot, and forwards taps to a listener that can be replaced. Each bind resets the icon to a
 * placeholder and starts a shimmer. It then tries a Lottie animation from a URL and falls back to
 * a Coil image load if that is not possible. The shimmer is hidden when the Lottie composition
 * loads or when the image request succeeds or fails. The badge look comes from a private enum
 * chosen by the badge type string. The accessibility text is built from the state the bind has
 * just set.
 */
package app.home3

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.databinding3.CategoryItemBinding
import app.displaycategory.DisplayCategory
import app.displaycategory.TabInfo
import app.keyboard.dpToPx
import app.norlario.ProcessLifecycleCallbacks
import app.res2.DrawableResources
import app.resources8.ColorResources
import app.rx.diffObservable
import app.ui.util.setupAccessibility
import com.airbnb.lottie.LottieAnimationView
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.airbnb.lottie.LottieComposition

/**
 * itemSpanCount only changes sizing: 5 shrinks the icon and shimmer views, and any other value
 * keeps the sizes from the layout.
 */
class CategoryAdapter @JvmOverloads constructor(
    private val itemSpanCount: Int = 4,
) :
    RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    /**
     * getItemCount and onBindViewHolder read this list directly, so a new list must be assigned as
     * a whole to go through diffObservable.
     */
    var categories: List<DisplayCategory> by diffObservable(emptyList())

    /**
     * This is read at click time, not bind time, so changing it affects later taps on rows that
     * are already bound.
     */
    var tabInfo: TabInfo? = null

    private var clickListener: (DisplayCategory, TabInfo?) -> Unit = { _, _ -> }

    fun setOnClickListener(listener: (DisplayCategory, TabInfo?) -> Unit) {
        clickListener = listener
    }

    private fun bindItem(holder: CategoryViewHolder, category: DisplayCategory) {
        // The sizes are set on every bind. Because the span count is fixed for the adapter's
        // lifetime, recycled holders stay consistent.
        if (itemSpanCount == 5) {
            holder.binding.icon.layoutParams.height = holder.binding.root.context.dpToPx(42)
            holder.binding.icon.layoutParams.width = holder.binding.root.context.dpToPx(42)
            holder.binding.iconShimmer.layoutParams.width =
                holder.binding.root.context.dpToPx(42)
            holder.binding.iconShimmerContainer.layoutParams.width =
                holder.binding.root.context.dpToPx(50)
        }
        holder.binding.name.text = category.displayCategoryName
        holder.binding.iconShimmer.startShimmer()
        // The placeholder is set first so a recycled holder doesn't show the previous row's icon
        // while loading.
        holder.binding.icon.setImageResource(DrawableResources.home_home_home_category_placeholder)
        // The image load is the fallback when there is no animation URL, when animations are
        // disabled, or when the animation fails to load.
        category.animationImage?.let { animationUrl ->
            holder.binding.icon.loadAnimation(
                holder.binding.root.context,
                animationUrl
            ) {
                holder.loadImage(category)
            }
        } ?: holder.loadImage(category)

        val badgeInfo = category.badgeInfo
        // The type is uppercased and matched by valueOf; an unknown name throws, and runCatching
        // turns that into null. For example, "red" gives RED, and "blue" gives null, which hides
        // the badge.
        val badgeStyle = badgeInfo
            ?.type
            ?.runCatching { BadgeStyle.valueOf(uppercase()) }
            ?.getOrNull()

        if (badgeInfo != null && badgeStyle != null && badgeInfo.message.isNotBlank()) {
            with(holder.binding.tvBadge) {
                setBackgroundResource(badgeStyle.bgRes)
                setTextColor(ContextCompat.getColor(context, badgeStyle.textColor))
                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    // A zero margin skips conversion. GRAY's 6 becomes dpToPx(6).
                    marginEnd = if (badgeStyle.marginEnd == 0) 0 else context.dpToPx(badgeStyle.marginEnd)
                    // Reassigning the params makes the view apply the changed margin.
                    layoutParams = this
                }
                text = badgeInfo.message
                visibility = View.VISIBLE
            }
        } else {
            holder.binding.tvBadge.visibility = View.GONE
        }

        // Any non-null badge value shows the dot; the value itself is ignored.
        holder.binding.newDot.visibility = category.badge?.let { View.VISIBLE } ?: View.GONE

        // This depends on the visibility of tvBadge and newDot, so it must run after those are set
        // above.
        holder.binding.vgItem.setupAccessibility {
            val description = StringBuilder()
            description.append(category.displayCategoryName)
            description.append(", ")
            if (holder.binding.tvBadge.isVisible) {
                description.append(holder.binding.tvBadge.text)
                description.append(", ")
            }
            if (holder.binding.newDot.isVisible) {
                description.append("새로운 항목, ")
            }
            when (category.landingType) {
                DisplayCategory.LandingType.WEBBROWSER,
                DisplayCategory.LandingType.SHORTCUT -> {
                    // The external-navigation phrase is added only if the URL parses to a non-null
                    // scheme that differs from the one excluded literal.
                    val scheme = category.landingTypeInfo?.url?.let { Uri.parse(it) }?.scheme
                    if (scheme != null && scheme != "kakaot") {
                        description.append("외부로 이동합니다, ")
                    }
                }
                else -> {
                    // ignore
                }
            }
            // Every part ends with ", ", so dropLast(2) removes the trailing separator. For
            // example, "Food, " becomes "Food".
            it.contentDescription = description.toString().dropLast(2)
            it.className = Button::class.java.name
        }
    }

    private fun CategoryViewHolder.loadImage(category: DisplayCategory) {
        val icon = binding.icon
        val shimmerView = binding.iconShimmer
        val imageLoader = coil.Coil.imageLoader(icon.context)
        val request = ImageRequest.Builder(icon.context).data(category.image).target(icon)
        // Both success and error hide the shimmer; a cancelled request leaves it running.
        request.listener(object : ImageRequest.Listener {
            override fun onCancel(request: ImageRequest) {
                // do nothing
            }

            override fun onError(request: ImageRequest, result: ErrorResult) {
                shimmerView.hideShimmer()
            }

            override fun onStart(request: ImageRequest) {
                // do nothing
            }

            override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                shimmerView.hideShimmer()
            }

        })
        imageLoader.enqueue(request.build())
    }

    private fun onItemClick(category: DisplayCategory, view: View) {
        // The listener gets the current tabInfo, not the value at bind time.
        clickListener(category, tabInfo)
    }

    private fun CategoryItemBinding.hideShimmerOnLoad(composition: LottieComposition) {
        iconShimmer.hideShimmer()
    }

    private fun LottieAnimationView.loadAnimation(
        context: Context,
        animationUrl: String,
        onFail: () -> Unit,
    ) {
        // If animations are disabled, onFail runs right away and no URL load is started.
        if (ProcessLifecycleCallbacks.isSystemAnimationEnabled(context)) {
            setFailureListener {
                onFail.invoke()
            }
            setAnimationFromUrl(animationUrl)
        } else {
            onFail.invoke()
        }
    }

    override fun getItemCount() = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding =
            CategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.icon.enableMergePathsForKitKatAndAbove(true)
        // The listener is registered once per holder, so it hides the shimmer for every later
        // animation loaded into this view.
        binding.icon.addLottieOnCompositionLoadedListener {
            binding.hideShimmerOnLoad(it)
        }
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        bindItem(holder, category)
        // The click listener is replaced on each bind so it captures this position's category.
        holder.itemView.setOnClickListener {
            onItemClick(category, it)
        }
    }

    class CategoryViewHolder(val binding: CategoryItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * marginEnd is in dp, and 0 means no end margin.
     */
    private enum class BadgeStyle(
        @DrawableRes val bgRes: Int,
        @ColorRes val textColor: Int,
        val marginEnd: Int,
    ) {
        RED(
            bgRes = DrawableResources.badge_event_red,
            textColor = ColorResources.primary5,
            marginEnd = 0,
        ),
        GRAY(
            bgRes = DrawableResources.badge_ad,
            textColor = ColorResources.neutral2,
            marginEnd = 6,
        ),
    }
}
