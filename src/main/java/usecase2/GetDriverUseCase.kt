package usecase2

import app.rentcar.store.DriverRepository
import com.kakao.rentcar.common.domain.entity.Driver

/**
 * 운전자 정보를 조회하는 UseCase
 */
class GetDriverUseCase(
    private val driverVerifyRepository: DriverRepository
) {
    /**
     * 운전자 정보를 조회합니다.
     *
     * @return 운전자 정보
     */
    suspend operator fun invoke(): Driver {
        // Failures from the repository reach the caller unchanged; nothing is caught here.
        return driverVerifyRepository.getDriver()
    }
}
