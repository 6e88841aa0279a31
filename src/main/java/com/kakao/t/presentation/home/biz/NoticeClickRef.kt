/*
 * Wraps a BizHomeFragment as a Notice callback that hands each notice to onNoticeClick.
 */
package com.kakao.t.presentation.home.biz

import com.kakao.t.data.model.remote.Notice

private class NoticeClickRef(
    private val receiver: BizHomeFragment
) : (Notice) -> Unit {
  override operator fun invoke(
    notice: Notice
  ) {
    receiver.onNoticeClick(notice)
  }
}
