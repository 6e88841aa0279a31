/*
 * Returns the driver verification list from app config unchanged, with no fallback, so a failed
 * read throws to the caller.
 */
package usecase

import app.sharing.repository.AppConfig
import com.kakao.rentcar.sharing.domain.entity.DriverVerifyInfo

internal class GetDriverVerifyInfoUseCase(
    private val propertiesRepository: AppConfig
) {
    suspend operator fun invoke(): List<DriverVerifyInfo> =
        propertiesRepository.getDriverVerifyInfo()
}
