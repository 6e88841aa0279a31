/*
 * Adapts a banner callback into a call on the fragment's own click method.
 */
package com.kakao.t.presentation.home.biz

import com.kakao.t.data.model.remote.EventBanner

internal class EventBannerClickHandler(
    private val fragment: BizHomeFragment
) : (EventBanner) -> Unit {

    override fun invoke(banner: EventBanner) {
        fragment.onEventBannerClick(banner)
    }
}
