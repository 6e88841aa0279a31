package app.call.usecase

import app.call.repository.ConsignCallRepository
import com.kakao.consignment.domain.model.api.BizDiscount
import com.kakao.consignment.domain.model.api.ServiceType
import com.kakao.consignment.domain.model.mapper.toBizDiscount

/**
 * 비즈니스 할인 정보 조회 UseCase
 *
 * @property repository Call 관련 Repository
 */
class GetBizDiscountUseCase(
    private val repository: ConsignCallRepository,
) {
    /**
     * 비즈니스 할인 정보 조회
     *
     * @param bizGroupId 비즈니스 그룹 ID
     * @param serviceType 서비스 타입
     * @return BizDiscount
     */
    suspend operator fun invoke(
        bizGroupId: String,
        serviceType: ServiceType = ServiceType.STANDARD,
    ): BizDiscount = repository.getBizDiscount(bizGroupId, serviceType.value).toBizDiscount()
}
