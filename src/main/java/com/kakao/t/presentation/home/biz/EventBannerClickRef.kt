/*
 * Adapts a BizHomeFragment into an EventBanner callback that passes each banner to
 * onEventBannerClick.
 */
package com.kakao.t.presentation.home.biz

import com.kakao.t.data.model.remote.EventBanner

private class EventBannerClickRef(
    private val receiver: BizHomeFragment
) : (EventBanner) -> Unit {
  override operator fun invoke(
    banner: EventBanner
  ) {
    receiver.onEventBannerClick(banner)
  }
}
