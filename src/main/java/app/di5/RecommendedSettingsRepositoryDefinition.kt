package app.di5

import app.cache.RecommendedSettingsRepository

internal object RecommendedSettingsRepositoryDefinition : Function2<JG.a_2, GG.a_2, RecommendedSettingsRepository> {
    /**
     * Uses nothing from the scope or parameters, and each call builds a new repository.
     */
    override fun invoke(
        `$this$single`: JG.a_2,
        it: GG.a_2,
    ): RecommendedSettingsRepository =
        RecommendedSettingsRepository()
}
