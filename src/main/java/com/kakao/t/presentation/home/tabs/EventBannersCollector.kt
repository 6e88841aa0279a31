/*
 * Handles an emitted banner list by hiding the banner view when the list is empty. Otherwise it
 * gives the list to the fragment's adapter, moves the pager there without animation, and then
 * starts auto-slide.
 */
package com.kakao.t.presentation.home.tabs

import android.view.View

import androidx.viewpager2.widget.ViewPager2

import com.kakao.t.data.model.remote.EventBanner

class EventBannersCollector(
    private val view: View,
    private val fragment: HomeTabBaseFragment,
    private val pager: ViewPager2,
) {

    suspend operator fun invoke(banners: List<EventBanner>) {
        this.view.visibility = if (banners.isNotEmpty()) View.VISIBLE else View.GONE
        if (banners.isEmpty()) return
        this.fragment.eventBannerAdapter.eventBanners = banners
        // For 3 banners the start index is (1000 / 3) * 3 = 999, and a single banner starts at 0.
        this.pager.setCurrentItem(
            // largest multiple of the banner count that is not above 1000
            if (banners.size > 1) {
                (1000 / banners.size) * banners.size
            } else {
                0
            }, false
        )
        this.fragment.viewLifecycleHelper.startAutoSlide(
            this.pager,
            this.fragment.eventBannerAdapter,
            false
        )
    }
}
