/*
 * Adapts a BizHomeFragment into a PromotionEventBanner callback that passes each banner to
 * onPromotionBannerClick.
 */
package com.kakao.t.presentation.home.biz

import app.home.promotion.PromotionEventBanner

private class PromotionBannerClickRef(
    private val receiver: BizHomeFragment
) : (PromotionEventBanner) -> Unit {
  override operator fun invoke(
    banner: PromotionEventBanner
  ) {
    receiver.onPromotionBannerClick(banner)
  }
}
