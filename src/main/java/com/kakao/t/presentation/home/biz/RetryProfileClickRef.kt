/*
 * No-argument callback that invokes onRetryProfileClick on the held BizHomeFragment.
 */
package com.kakao.t.presentation.home.biz

private class RetryProfileClickRef(
    private val receiver: BizHomeFragment
) : () -> Unit {
  override operator fun invoke(
    ) {
    receiver.onRetryProfileClick()
  }
}
