/*
 * Koin definition that leaves the scope and parameters untouched and builds a new
 * RecommendationRepository each time invoke runs.
 */
package app.di24

import app.taxi.call2.RecommendationRepository

internal object DataSourceFactoryV :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, RecommendationRepository> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): RecommendationRepository = RecommendationRepository()
}
