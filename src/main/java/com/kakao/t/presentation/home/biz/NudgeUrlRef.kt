/*
 * Two-argument callback that passes a nudge model, imported as ProfileNudge, and a URL unchanged
 * to openNudgeUrl.
 */
package com.kakao.t.presentation.home.biz

import app.biz2.ZenriRaNudgeModel as ProfileNudge

private class NudgeUrlRef(
    private val receiver: BizHomeFragment
) : (ProfileNudge, String) -> Unit {
  override operator fun invoke(
    nudge: ProfileNudge,
    url: String
  ) {
    receiver.openNudgeUrl(nudge, url)
  }
}
