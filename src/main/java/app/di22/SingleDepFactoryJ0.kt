package app.di22

import app.rentcar.usecase.FavoritePlacesUseCase
import favorite.place.FavoritePlaceService

/**
 * Builds a new FavoritePlacesUseCase on each call, using the unqualified FavoritePlaceService
 * binding.
 */
internal object SingleDepFactoryJ0 : (JG.a_2, GG.a_2) -> FavoritePlacesUseCase {
    override fun invoke(scope: JG.a_2, params: GG.a_2): FavoritePlacesUseCase = FavoritePlacesUseCase(scope.get<FavoritePlaceService>(qualifier = null, parameters = null))
}
