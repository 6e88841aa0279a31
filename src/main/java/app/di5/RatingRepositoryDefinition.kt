/*
 * Koin definition creating a RatingRepository from its empty constructor on every call,
 * independent of scope and parameters.
 */
package app.di5

import app.cache.RatingRepository

internal object RatingRepositoryDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, RatingRepository> {
    override fun invoke(
        `$this$factory`: org.koin.core.scope.Scope,
        it: org.koin.core.parameter.ParametersHolder,
    ): RatingRepository =
        RatingRepository()
}
