package com.kakao.t.library.biz.dialog

/**
 * SRP: BizGroupSelectorState의 cancelEvent 프로퍼티 접근
 */
internal inline val CancelEventProperty get() = BizGroupSelectorState::cancelEvent
