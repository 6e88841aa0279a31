/*
 * Creates GetCompletePreCheck, resolving its two constructor dependencies from the scope without
 * qualifiers or parameters.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GetCompletePreCheckFactory : Function2<Scope, ParametersHolder, GetCompletePreCheck> {
    override fun invoke(scope: Scope, params: ParametersHolder): GetCompletePreCheck = GetCompletePreCheck(scope.get(null, null), scope.get(null, null))
}
