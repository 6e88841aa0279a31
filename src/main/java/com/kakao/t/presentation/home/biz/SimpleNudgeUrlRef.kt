/*
 * Single-argument nudge callback that passes each ZenriRaNudgeModel to onNudgeJoinClick, with no
 * URL involved.
 */
package com.kakao.t.presentation.home.biz

import app.biz2.ZenriRaNudgeModel

private class SimpleNudgeUrlRef(
    private val receiver: BizHomeFragment
) : (ZenriRaNudgeModel) -> Unit {
  override operator fun invoke(
    nudge: ZenriRaNudgeModel
  ) {
    receiver.onNudgeJoinClick(nudge)
  }
}
