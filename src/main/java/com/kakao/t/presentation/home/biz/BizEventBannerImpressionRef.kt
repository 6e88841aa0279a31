/*
 * Adapts a BizHomeFragment into an EventBanner callback that passes each banner to
 * onEventBannerShown.
 */
package com.kakao.t.presentation.home.biz

import com.kakao.t.data.model.remote.EventBanner

private class BizEventBannerImpressionRef(
    private val receiver: BizHomeFragment
) : (EventBanner) -> Unit {
  override operator fun invoke(
    banner: EventBanner
  ) {
    receiver.onEventBannerShown(banner)
  }
}
