/*
 * Koin definition that constructs a RecommendedSettingsRepository with no arguments per
 * invocation, ignoring the scope and parameters it receives.
 */
package app.di5

import app.cache.RecommendedSettingsRepository

internal object RecommendedSettingsRepositoryDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, RecommendedSettingsRepository> {
    override fun invoke(
        `$this$single`: org.koin.core.scope.Scope,
        it: org.koin.core.parameter.ParametersHolder,
    ): RecommendedSettingsRepository =
        RecommendedSettingsRepository()
}
