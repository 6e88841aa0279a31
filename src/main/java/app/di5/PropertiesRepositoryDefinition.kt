/*
 * Koin definition that returns a new PropertiesRepository per call, built without dependencies
 * from the scope or parameters.
 */
package app.di5

import app.cache.PropertiesRepository

internal object PropertiesRepositoryDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, PropertiesRepository> {
    override fun invoke(
        `$this$single`: org.koin.core.scope.Scope,
        it: org.koin.core.parameter.ParametersHolder,
    ): PropertiesRepository =
        PropertiesRepository()
}
