package com.kakao.t.library.biz.dialog

/**
 * SRP: BizGroupSelectorState의 resultEvent 프로퍼티 접근
 */
internal inline val ResultEventProperty get() = BizGroupSelectorState::resultEvent
