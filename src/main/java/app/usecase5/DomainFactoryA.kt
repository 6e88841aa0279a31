package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition; the RidingMapGuideShowingSetter dependency is resolved from the requesting
 * scope.
 */
internal object DomainFactoryA : (Scope, ParametersHolder) -> RidingMapGuideShowingSetter {
    override fun invoke(p1: Scope, p2: ParametersHolder): RidingMapGuideShowingSetter {
        return RidingMapGuideShowingSetter(p1.get())
    }
}
