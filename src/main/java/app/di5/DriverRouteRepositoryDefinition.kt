package app.di5

import app.cache.DriverRouteRepository

internal object DriverRouteRepositoryDefinition : Function2<JG.a_2, GG.a_2, DriverRouteRepository> {
    /**
     * No dependencies are resolved here. Each call constructs a new repository.
     */
    override fun invoke(
        `$this$single`: JG.a_2,
        it: GG.a_2,
    ): DriverRouteRepository =
        DriverRouteRepository()
}
