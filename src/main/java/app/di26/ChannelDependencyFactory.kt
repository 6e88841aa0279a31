/*
 * Koin factory that puts the scope's LocationFlowSource into a new LocationUpdatesUseCase on each
 * call.
 */
package app.di26

import app.location5.LocationFlowSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.usecase7.LocationUpdatesUseCase

/**
 * It has the same shape as a Koin definition lambda, taking the scope and the parameters holder.
 */
internal object ChannelDependencyFactory : Function2<Scope, ParametersHolder, LocationUpdatesUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocationUpdatesUseCase {
        return LocationUpdatesUseCase(scope.get<LocationFlowSource>())
    }
}
