/*
 * Returns the Jeju airport location by delegating straight to the rental info repository,
 * unchanged.
 */
package app.rentcar.usecase

import app.rental.repository2.RentalInfoRepository
import com.kakao.rentcar.rental.domain.entity.JejuAirportLocation

/**
 *  제주 공항 위치 조회
 */
class JejuAirportLocationFetcher(
    private val propertiesRepository: RentalInfoRepository
) {

    suspend operator fun invoke(): JejuAirportLocation {
        return propertiesRepository.getJejuAirportLocation()
    }
}
