/*
 * Returns a new RecommendedPlacesRepository each time Koin invokes this definition; it takes
 * nothing from the scope or the parameters.
 */
package app.di5

import app.cache.RecommendedPlacesRepository

internal object RecommendedPlacesRepositoryDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, RecommendedPlacesRepository> {
    override fun invoke(
        `$this$single`: org.koin.core.scope.Scope,
        it: org.koin.core.parameter.ParametersHolder,
    ): RecommendedPlacesRepository =
        RecommendedPlacesRepository()
}
