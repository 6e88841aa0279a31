/*
 * Builds a new RatingPointStore with no arguments whenever Koin runs this definition, leaving
 * scope and parameters unused.
 */
package app.di5

import app.cache.RatingPointStore

internal object RatingPointStoreDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, RatingPointStore> {
    override fun invoke(
        `$this$factory`: org.koin.core.scope.Scope,
        it: org.koin.core.parameter.ParametersHolder,
    ): RatingPointStore =
        RatingPointStore()
}
