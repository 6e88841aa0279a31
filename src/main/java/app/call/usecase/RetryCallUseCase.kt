package app.call.usecase

import app.call.repository.ConsignCallRepository
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.mapper.toConsignCall

/**
 * 호출 재시도 UseCase
 *
 * 기존 호출을 취소하고 재호출한다.
 *
 * @property callRepository Call 관련 Repository
 */
class RetryCallUseCase(
    private val callRepository: ConsignCallRepository,
) {
    /**
     * 호출 재시도 수행
     *
     * @param callId 재시도할 Call ID
     * @param fixedFare 고정 요금
     * @param bizGroupId 비즈니스 그룹 ID
     * @param bizPassword 비즈니스 비밀번호
     * @param bizUseCode 비즈니스 사용 코드
     * @param quoteUuid 견적 UUID
     * @param kind 배차 종류
     * @param serviceItemId 서비스 아이템 ID
     * @param verticalItemId 수직 아이템 ID
     * @param standardAiFare 표준 AI 요금
     * @param scheduledAt 예약 시간
     * @return ConsignCall
     */
    suspend operator fun invoke(
        callId: String,
        fixedFare: Int?,
        bizGroupId: String? = null,
        bizPassword: String? = null,
        bizUseCode: String? = null,
        quoteUuid: String? = null,
        kind: Int? = null,
        serviceItemId: Int? = null,
        verticalItemId: Int? = null,
        standardAiFare: Int? = null,
        scheduledAt: String? = null,
    ): ConsignCall = callRepository.cancelAndRetryCall(
        callId,
        fixedFare,
        bizGroupId,
        bizPassword,
        bizUseCode,
        quoteUuid,
        kind,
        serviceItemId,
        verticalItemId,
        standardAiFare,
        scheduledAt,
    ).toConsignCall()
}
