/*
 * Fetches home and explore data from the rental API and maps the responses to domain models;
 * history removal is a plain remote call.
 */
package app.rental.repository

import app.rental.repository2.HomeRepository
import com.kakao.rentcar.rental.domain.entity.Explore
import com.kakao.rentcar.rental.domain.entity.Home
import rental.data.api.RentalApi
import rental.mapper.toExplores
import rental.mapper.toHome

class HomeRepositoryImpl(
    private val rentcarApi: RentalApi
) : HomeRepository {
    override suspend fun getHome(): Home {
        return rentcarApi.getHome().toHome()
    }

    override suspend fun getExplorers(lat: Double, lng: Double): List<Explore> {
        // Each explore item returned for the given coordinates is mapped one to one.
        return rentcarApi.getExplores(lat, lng).map { it.toExplores() }
    }

    override suspend fun removeAllHistories() {
        return rentcarApi.removeAllHistories()
    }
}
