/*
 * Declares suspending calls for explore entries near a coordinate, for the Home entity, and for
 * removing all histories.
 */
package app.rental.repository2

import com.kakao.rentcar.rental.domain.entity.Explore
import com.kakao.rentcar.rental.domain.entity.Home

interface HomeRepository {
    suspend fun getExplorers(
        lat: Double,
        lng: Double,
    ): List<Explore>

    suspend fun getHome(): Home

    suspend fun removeAllHistories()
}
