package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DomainFactoryI : (Scope, ParametersHolder) -> CreateKickboardTrip {
    override fun invoke(p1: Scope, p2: ParametersHolder): CreateKickboardTrip {
        // Five dependencies resolve by their declared types; any missing definition aborts
        // construction.
        return CreateKickboardTrip(p1.get(), p1.get(), p1.get(), p1.get(), p1.get())
    }
}
