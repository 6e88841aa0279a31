/*
 * A home-screen bottom navigation bar that adds a badge overlay to each tab, switches tab icons
 * between bundled drawables and remotely loaded branding images, and plays an animated bell on the
 * notification tab. Construction clears the icon tint, inflates a badge binding into each tab item
 * view, and wraps selection handling so a running animated icon is cancelled first. setTheme picks
 * default or branding icons, and branding images load through Coil on a main-thread scope. That
 * scope's job is cancelled when the view detaches. Badges and menu items are both looked up by
 * HomeTabType.ordinal, so the enum order must match the menu item order.
 */
package com.kakao.t.presentation.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.badge.toIconResources
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.airbnb.lottie.LottieCompositionFactory
import app.databinding3.HomeTabBadgeBinding
import app.home5.HomeTabType
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.ImageResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.android.material.R as MaterialR
import app.res2.DrawableResources

internal class HomeBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = MaterialR.attr.bottomNavigationStyle,
    defStyleRes: Int = MaterialR.style.Widget_Design_BottomNavigationView
) : BottomNavigationView(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Parent of every coroutine launched here; onDetachedFromWindow cancels it, which also stops
     * pending branding loads and bell animations.
     */
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)
    private val imageLoader: ImageLoader = Coil.imageLoader(context)
    /**
     * One builder is reused for every request; loadIconDrawable overwrites its data before each
     * build.
     */
    private val requestBuilder = ImageRequest.Builder(context)

    /**
     * Set while branding icons are shown; setBadge reads it to skip the bell animation.
     */
    private var isBrandingIconThemeUsing = false

    /**
     * setDefaultTheme cancels this so a slow branding load cannot overwrite the default icons
     * afterwards.
     */
    private var brandingJob: Job? = null

    /**
     * Filled in child order by inflateBadge; setBadge reads it by tab ordinal.
     */
    private val itemViews: MutableList<HomeTabBadgeBinding> = mutableListOf()

    init {
        // A null tint keeps the icons' own colours, which multi-colour branding images and the
        // animation need.
        itemIconTintList = null

        inflateBadge()

        // Goes through the override below, so even this default listener cancels animations;
        // returning false leaves the tapped item unselected.
        setOnItemSelectedListener { item -> return@setOnItemSelectedListener false }
    }

    /**
     * Any listener passed here is wrapped; with a null listener every selection returns false.
     */
    override fun setOnItemSelectedListener(listener: NavigationBarView.OnItemSelectedListener?) {
        super.setOnItemSelectedListener { item ->
            // Stop a running animated icon before handing the selection on
            (item.icon as? LottieDrawable)?.cancelAnimation()

            listener?.onNavigationItemSelected(item) ?: false
        }
    }

    /**
     * The composition is parsed off the main thread and the icon is swapped back on it.
     */
    private fun animateNotificationIcon(tab: HomeTabType) = scope.launch {
        val drawable = loadLottieComposition(NOTIFICATION_ANIMATION_FILE_NAME)
        menu.getItem(tab.ordinal).icon = drawable

        // Cancel, triggered by selection, and normal end both restore the static history icon, so
        // the animated drawable never stays on the tab.
        drawable.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                menu.getItem(tab.ordinal).setIcon(DrawableResources.home_ico_history)
            }

            override fun onAnimationEnd(animation: Animator) {
                menu.getItem(tab.ordinal).setIcon(DrawableResources.home_ico_history)
            }
        })

        drawable.playAnimation()
    }

    fun setTheme(theme: HomeBranding) {
        when (theme) {
            is HomeBranding.Default -> {
                setDefaultTheme(theme)
            }
            is HomeBranding.Branding -> {
                setBrandingTheme(theme)
            }
        }
    }

    /**
     * For example, setBadge(NOTIFICATION, true, "3") hides the dot, shows "3" with a pop-in, and
     * sets tooltip "3"; with text null the dot shows and the tooltip falls back to
     * UNKNOWN_NEW_BADGE_TEXT.
     */
    fun setBadge(target: HomeTabType, isEnabled: Boolean, text: String? = null) {
        val itemView = itemViews[target.ordinal]

        when (isEnabled) {
            false -> {
                itemView.badge.visibility = View.GONE
                itemView.textBadge.visibility = View.GONE
            }
            else -> {
                if (text != null) {
                    itemView.badge.visibility = View.GONE
                    itemView.textBadge.text = text
                    itemView.textBadge.visibility = View.VISIBLE
                    animateIn(itemView.textBadge)
                } else {
                    itemView.badge.visibility = View.VISIBLE
                    itemView.textBadge.visibility = View.GONE
                }
            }
        }

        menu.getItem(target.ordinal).apply {
            when (isEnabled) {
                false -> this.tooltipText = null
                else -> {
                    if (text != null) {
                        this.tooltipText = text
                    } else {
                        this.tooltipText = UNKNOWN_NEW_BADGE_TEXT
                    }
                }
            }
        }

        // Runs only when the badge for this tab is turned on. It is
        // skipped under a branding theme because the animation's end handlers would replace the
        // branding icon with the static one.
        if (target == HomeTabType.NOTIFICATION && isEnabled && !isBrandingIconThemeUsing) {
            animateNotificationIcon(target)
        }
    }

    /**
     * Starts from zero opacity and zero width and grows over 300 ms; vertical scale is left
     * unchanged.
     */
    private fun animateIn(view: View) {
        with(view) {
            alpha = 0f
            scaleX = 0f

            animate()
                .setDuration(300L)
                .alpha(1.0f)
                .scaleX(1.0f)
                .start()
        }
    }

    private fun inflateBadge() {
        // The first child is taken as the menu view; if it is not a ViewGroup, itemViews stays
        // empty and setBadge fails on its index lookup.
        val menuView = getChildAt(0) as? ViewGroup

        menuView?.setBackgroundColor(Color.TRANSPARENT)

        menuView?.let {
            for (i in 0 until it.childCount) {
                val itemView = it.getChildAt(i)
                val inflater = LayoutInflater.from(context)
                // Attaching to the item view places the badge layout inside that tab's own view.
                val binding = HomeTabBadgeBinding.inflate(inflater, itemView as ViewGroup, true)
                itemViews.add(binding)
            }
        }
    }

    @SuppressLint("RestrictedApi")
    private fun setDefaultTheme(default: HomeBranding.Default) {
        brandingJob?.cancel()
        isBrandingIconThemeUsing = false

        // Icon resources are applied in menu order, one per index.
        default.badgeThemeRes.toIconResources().forEachIndexed { index, icon ->
            menu.getItem(index).icon = ContextCompat.getDrawable(context, icon)
        }
    }

    private fun setBrandingTheme(branding: HomeBranding.Branding) {
        isBrandingIconThemeUsing = true

        // Loads run one after another, unselected icon then selected icon for each tab, so tabs
        // change one at a time as their images arrive.
        brandingJob = scope.launch {
            branding.icons.forEachIndexed { index, icon ->
                val stateListDrawable = StateListDrawable()

                stateListDrawable.addState(
                    intArrayOf(-android.R.attr.state_checked),
                    loadIconDrawable(icon.iconUrl)
                )
                stateListDrawable.addState(
                    intArrayOf(android.R.attr.state_checked),
                    loadIconDrawable(icon.selectedIconUrl)
                )

                menu.getItem(index).icon = stateListDrawable
            }
        }
    }

    /**
     * Suspends until Coil finishes; returns null when the request yields no drawable, which leaves
     * that state without an image.
     */
    internal suspend fun loadIconDrawable(url: String): Drawable? {
        val request = requestBuilder.data(url)
            .build()

        val result: ImageResult = imageLoader.execute(request)
        return result.drawable
    }

    private suspend fun loadLottieComposition(fileName: String): LottieDrawable {
        val result = LottieDrawable()

        // fromAssetSync blocks while it reads and parses the asset, so it runs on the IO
        // dispatcher.
        withContext(Dispatchers.IO) {
            val buildResult = LottieCompositionFactory.fromAssetSync(context, fileName)
            result.composition = buildResult.value
        }

        return result
    }

    companion object {
        private const val UNKNOWN_NEW_BADGE_TEXT = "새로운 항목"
        private const val NOTIFICATION_ANIMATION_FILE_NAME = "notification_tab_bell.json"
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job.cancel()
    }
}
