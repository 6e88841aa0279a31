/*
 * String callback that forwards each URL to the fragment's openWebUrl.
 */
package com.kakao.t.presentation.home.biz

private class UserAwareWebViewRef(
    private val receiver: BizHomeFragment
) : (String) -> Unit {
  override operator fun invoke(
    url: String
  ) {
    receiver.openWebUrl(url)
  }
}
