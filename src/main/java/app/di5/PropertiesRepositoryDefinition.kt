package app.di5

import app.cache.PropertiesRepository

internal object PropertiesRepositoryDefinition : Function2<JG.a_2, GG.a_2, PropertiesRepository> {
    /**
     * No dependencies are resolved here. Each call builds a new repository.
     */
    override fun invoke(
        `$this$single`: JG.a_2,
        it: GG.a_2,
    ): PropertiesRepository =
        PropertiesRepository()
}
