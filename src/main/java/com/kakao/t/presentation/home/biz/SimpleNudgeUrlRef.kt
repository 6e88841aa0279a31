package com.kakao.t.presentation.home.biz

import app.biz2.ProfileNudge

/**
 * Forwards the nudge alone; NudgeUrlRef also passes a url.
 */
private class SimpleNudgeUrlRef(
    private val receiver: BizHomeFragment
) : (ProfileNudge) -> Unit {
  override operator fun invoke(
    nudge: ProfileNudge
  ) {
    receiver.openSimpleNudgeUrl(nudge)
  }
}
