package com.kakao.t.presentation.home

import timber.log.Timber

/**
 * 에러 로깅 액션
 * 
 * 전달받은 에러를 로깅하는 역할을 합니다.
 */
internal object LogErrorAction : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // The error is only logged here and is not rethrown.
        Timber.e(error)
    }
}
