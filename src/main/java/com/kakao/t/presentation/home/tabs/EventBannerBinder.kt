/*
 * Binds event banners to a pager. An empty list hides the view and calls the optional onEmpty
 * callback. Otherwise the fragment's shared adapter receives the list, and the pager jumps to a
 * start position without animation. Auto-slide begins only when the fragment reports accessibility
 * disabled.
 */
package com.kakao.t.presentation.home.tabs

import android.view.View
import androidx.core.view.isGone
import androidx.viewpager2.widget.ViewPager2
import com.kakao.t.data.model.remote.EventBanner

internal class EventBannerBinder(
    private val view: View,
    private val onEmpty: (() -> Unit)?,
    private val fragment: HomeTabBaseFragment,
    private val pager: ViewPager2
) : suspend (List<EventBanner>) -> Unit {
    override suspend operator fun invoke(eventBanners: List<EventBanner>) {
        view.isGone = eventBanners.isEmpty()

        if (eventBanners.isEmpty()) {
            onEmpty?.invoke()
            return
        }

        fragment.eventBannerAdapter.eventBanners = eventBanners

        // With several banners, start well away from position 0 so the pager can scroll both ways
        val startPosition = if (eventBanners.size > 1) {
            // For example, 3 banners give a start position of 300.
            eventBanners.size * 100
        } else {
            0
        }
        pager.setCurrentItem(startPosition, false)

        if (fragment.accessibilityDisabled) {
            fragment.viewLifecycleHelper.startAutoSlide(pager, fragment.eventBannerAdapter, false)
        }
    }
}
