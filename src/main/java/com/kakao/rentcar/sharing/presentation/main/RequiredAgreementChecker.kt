package com.kakao.rentcar.sharing.presentation.main

import com.airbnb.mvrx.Success

/**
 * 운전자 인증 필수 약관 상태 확인
 * @return null 이면 결과 알 수 없음
 * */
class RequiredAgreementChecker(
    private val fragment: SharingMainFragment,
) : suspend () -> Boolean? {
    override suspend fun invoke(): Boolean? {
        val state = fragment.registerDriverInfoViewModel.awaitState()
        // Only a Success result is read; any other state yields null, meaning unknown.
        return when (val async = state.requiredVerifyAgreementWithoutOrcAsync) {
            is Success -> async()
            else -> null
        }
    }
}
