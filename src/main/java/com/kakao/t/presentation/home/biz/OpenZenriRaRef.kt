/*
 * Callback adapter that forwards each ZenriRa profile to the fragment's onZenriRaClick.
 */
package com.kakao.t.presentation.home.biz

import app.biz2.ZenriRa

private class OpenZenriRaRef(
    private val receiver: BizHomeFragment
) : (ZenriRa) -> Unit {
  override operator fun invoke(
    profile: ZenriRa
  ) {
    receiver.onZenriRaClick(profile)
  }
}
