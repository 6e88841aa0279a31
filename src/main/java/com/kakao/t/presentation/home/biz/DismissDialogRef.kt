/*
 * Zero-argument callback that calls resetDialog on the held BizHomeFragment each time.
 */
package com.kakao.t.presentation.home.biz

private class DismissDialogRef(
    private val receiver: BizHomeFragment
) : () -> Unit {
  override operator fun invoke(
    ) {
    receiver.resetDialog()
  }
}
