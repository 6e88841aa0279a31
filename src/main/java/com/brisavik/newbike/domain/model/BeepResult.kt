package com.brisavik.newbike.domain.model

// 삐삐 호출 결과 타입 (벨 / 라이트 / 실패)
sealed class BeepResult {
    object SuccessWithBell : BeepResult()
    object SuccessWithLight : BeepResult()
    /**
     * Only the failure case carries data: the exception behind it.
     */
    class Fail(val exception : Exception) : BeepResult()
}
