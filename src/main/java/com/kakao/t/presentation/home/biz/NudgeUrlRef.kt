package com.kakao.t.presentation.home.biz

import app.biz2.ZenriRaNudgeModel

/**
 * Passes both the nudge and its url to the fragment.
 */
private class NudgeUrlRef(
    private val receiver: BizHomeFragment
) : (ZenriRaNudgeModel, String) -> Unit {
  override operator fun invoke(
    nudge: ZenriRaNudgeModel,
    url: String
  ) {
    receiver.openNudgeUrl(nudge, url)
  }
}
