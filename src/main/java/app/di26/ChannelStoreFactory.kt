/*
 * Produces a LocationUseCase backed by the LocationFlowSource resolved from the given Koin scope.
 */
package app.di26

import app.location5.LocationFlowSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.usecase7.LocationUseCase

internal object ChannelStoreFactory : Function2<Scope, ParametersHolder, LocationUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocationUseCase {
        // The same source type also backs LocationUpdatesUseCase in ChannelDependencyFactory.
        return LocationUseCase(scope.get<LocationFlowSource>())
    }
}
