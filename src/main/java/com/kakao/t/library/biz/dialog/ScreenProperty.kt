package com.kakao.t.library.biz.dialog

/**
 * SRP: BizGroupSelectorState의 screen 프로퍼티 접근
 */
internal inline val ScreenProperty get() = BizGroupSelectorState::dialogState
