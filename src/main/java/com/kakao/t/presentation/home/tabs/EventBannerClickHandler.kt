/*
 * Turns the fragment's openEventBanner into a function value that handles each clicked banner.
 */
package com.kakao.t.presentation.home.tabs

import com.kakao.t.data.model.remote.EventBanner

internal class EventBannerClickHandler(private val fragment: HomeTabBaseFragment) : Function1<EventBanner, Unit> {
    override fun invoke(it: EventBanner) = fragment.openEventBanner(it)
}
