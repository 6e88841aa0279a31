/*
 * Koin factory for GetRidingMapGuideShown, pulling its single constructor argument from the scope
 * by type.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GetRidingMapGuideShownFactory : Function2<Scope, ParametersHolder, GetRidingMapGuideShown> {
    override fun invoke(scope: Scope, params: ParametersHolder): GetRidingMapGuideShown = GetRidingMapGuideShown(scope.get(null, null))
}
