/*
 * Lists favorite places from the favorite place service, always passing the fixed "RENTCAR"
 * argument.
 */
package app.rentcar.usecase

import app.favorite2.FavoritePlaceListContainer
import favorite.place.FavoritePlaceService

class FavoritePlacesUseCase(private val favoritePlaceRepository: FavoritePlaceService) {

    suspend operator fun invoke(): FavoritePlaceListContainer {
        return favoritePlaceRepository.list("RENTCAR")
    }
}
