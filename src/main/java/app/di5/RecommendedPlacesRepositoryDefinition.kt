package app.di5

import app.cache.RecommendedPlacesRepository

internal object RecommendedPlacesRepositoryDefinition : Function2<JG.a_2, GG.a_2, RecommendedPlacesRepository> {
    /**
     * Each call constructs a separate repository and resolves nothing from the container.
     */
    override fun invoke(
        `$this$single`: JG.a_2,
        it: GG.a_2,
    ): RecommendedPlacesRepository =
        RecommendedPlacesRepository()
}
