/*
 * Creates a FavoritePlacesUseCase whose only dependency is a FavoritePlaceService, which is looked
 * up in the scope that Koin passes in.
 */
package app.di22

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.rentcar.usecase.FavoritePlacesUseCase
import favorite.place.FavoritePlaceService

internal object SingleDepFactoryJ0 : (Scope, ParametersHolder) -> FavoritePlacesUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): FavoritePlacesUseCase = FavoritePlacesUseCase(scope.get<FavoritePlaceService>(qualifier = null, parameters = null))
}
