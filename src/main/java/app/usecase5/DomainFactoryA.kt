/*
 * Koin factory that builds a RidingMapGuideShowingSetter from one scope-resolved dependency and
 * ignores the call-site parameters.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DomainFactoryA : (Scope, ParametersHolder) -> RidingMapGuideShowingSetter {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RidingMapGuideShowingSetter {
        return RidingMapGuideShowingSetter(scope.get())
    }
}
