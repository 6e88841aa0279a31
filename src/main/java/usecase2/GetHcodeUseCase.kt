/*
 * Looks up an Hcode for a coordinate through the repository and turns any failure into null.
 */
package usecase2

import app.rentcar.store.HcodeRepository
import com.kakao.rentcar.common.domain.entity.Hcode
import com.kakao.t.library.core.model.LatLng

/**
 * H코드를 조회하는 UseCase
 */
class GetHcodeUseCase(
    private val hcodeRepository: HcodeRepository
) {
    /**
     * H코드를 조회합니다. 실패시 null을 반환합니다.
     */
    suspend operator fun invoke(latLng: LatLng): Hcode? {
        // Callers get null for any thrown Exception and never see the cause.
        return try {
            hcodeRepository.getHcode(latLng)
        } catch (e: Exception) {
            null
        }
    }
}
