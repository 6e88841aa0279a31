package com.kakao.t.library.biz.dialog

/**
 * SRP: BizGroupSelectorState의 useReasonFormFailToast 프로퍼티 접근
 */
internal inline val UseReasonFormFailToastProperty get() = BizGroupSelectorState::useReasonFormFailToast
