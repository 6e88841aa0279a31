/*
 * Requests the favorite places listed under the PARKING key and returns them wrapped by the
 * apiResult helper in an ApiResult2.
 */
package app.usecase4

import app.favorite2.FavoritePlaceListContainer
import app.result2.ApiResult2
import app.result2.apiResult
import favorite.place.FavoritePlaceService

class ParkingFavoriteUseCase(
        private val favoritePlaceRepository: FavoritePlaceService
) {
    suspend operator fun invoke(): ApiResult2<FavoritePlaceListContainer> {
        return apiResult { favoritePlaceRepository.list("PARKING") }
    }
}
