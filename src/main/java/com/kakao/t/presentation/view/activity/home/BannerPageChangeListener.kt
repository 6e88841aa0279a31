/*
 * Tracks banner pager swipes for HomeFragment. Every scroll state is forwarded to
 * scrollStateSubject, and a drag records the page it started on. Each selected page logs an
 * exposure event and an experiment impression, and the recorded drag lets a real swipe be logged
 * separately.
 */
package com.kakao.t.presentation.view.activity.home

import androidx.viewpager2.widget.ViewPager2
import com.kakao.t.data.model.abtest.HomeAbTestProperty
import analytics2.AnalyticsEvent
import analytics2.logTiara
import com.kakao.t.library.analytics.TiaraLogger
import com.kakao.taxi.api.service.ApiServiceFactory
import experiment.ExperimentManager

class BannerPageChangeListener constructor(val pager: ViewPager2, val fragment: HomeFragment) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
            // Remember that a drag started and on which page, for the swipe check in
            // onPageSelected.
            fragment.bannerAnimationState = true to pager.currentItem
        }
        fragment.scrollStateSubject.onNext(state)
    }

    override fun onPageSelected(position: Int) {
        // With no banners there is nothing to index or log, and the key visual animation is not
        // armed.
        if (fragment.homeBannerPagerAdapter.homeBanners.isEmpty()) {
            return
        }

        // Arms the key visual animation that BannerPageTransformer runs once, when the selected
        // page settles.
        fragment.bannerAnimationPending = true
        // A swipe is logged only when a drag preceded this selection and it ended on a different
        // page than it started on.
        if (fragment.bannerAnimationState.first) {
            if (position != fragment.bannerAnimationState.second) {
                TiaraLogger.logTiara(
                    fragment.analyticsAdapter,
                    "\ud648_\uba54\uc778_\ucee8\ud150\uce20\ubc30\ub108_\uc2a4\uc640\uc774\ud504"
                )
            }
            // Clear the drag flag so later automatic selections are not counted as swipes.
            fragment.bannerAnimationState = false to fragment.bannerAnimationState.second
        }

        val position =
            fragment.homeBannerPagerAdapter.getRealPosition(position)
        val banner = fragment.homeBannerPagerAdapter.homeBanners[position]
        val bannerId: String = banner.id.toString()
        fragment.analyticsAdapter.logTiara(
            AnalyticsEvent.TiaraEvent(
                "\ud648_\uba54\uc778_\ucee8\ud150\uce20\ubc30\ub108\ub178\ucd9c",
                parameters = mapOf("session_id" to fragment.getHomeViewModel().homeSessionId),
                customProps = mapOf(
                    "id" to bannerId,
                    "category" to "${banner.order}번"
                )
            )
        )
        // The impression also goes to the experiment tracker, with the home session id and the
        // banner id serialized as JSON.
        ExperimentManager.getInstance().track(
            fragment.promotionVariation,
            fragment.promotionTestKey,
            fragment.impressionEventName,
            json = ApiServiceFactory.htmlDisableGson.toJson(
                HomeAbTestProperty(
                    fragment.getHomeViewModel().homeSessionId,
                    bannerId
                )
            )
        )
    }
}
