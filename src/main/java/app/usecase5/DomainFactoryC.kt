package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds TryCompleteTrip; a missing definition for its dependency fails here at resolution.
 */
internal object DomainFactoryC : (Scope, ParametersHolder) -> TryCompleteTrip {
    override fun invoke(p1: Scope, p2: ParametersHolder): TryCompleteTrip {
        return TryCompleteTrip(p1.get())
    }
}
