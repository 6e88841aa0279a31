/*
 * Returns explore entries for a coordinate by delegating directly to the home repository's
 * getExplorers.
 */
package app.rentcar.usecase

import app.rental.repository2.HomeRepository
import com.kakao.rentcar.rental.domain.entity.Explore

class ExploreUseCase(private val homeRepository: HomeRepository) {

    suspend operator fun invoke(lat: Double, lng: Double): List<Explore> {
        return homeRepository.getExplorers(lat, lng)
    }

}
