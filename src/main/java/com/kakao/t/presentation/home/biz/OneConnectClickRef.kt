/*
 * String callback that forwards each URL to the held fragment's onBizOneConnectClick.
 */
package com.kakao.t.presentation.home.biz

private class OneConnectClickRef(
    private val receiver: BizHomeFragment
) : (String) -> Unit {
  override operator fun invoke(
    url: String
  ) {
    receiver.onBizOneConnectClick(url)
  }
}
