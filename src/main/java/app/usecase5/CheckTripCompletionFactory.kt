/*
 * Koin factory for CheckTripCompletion; its dependency comes from the scope and the passed
 * parameters are ignored.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CheckTripCompletionFactory : Function2<Scope, ParametersHolder, CheckTripCompletion> {
    override fun invoke(scope: Scope, params: ParametersHolder): CheckTripCompletion = CheckTripCompletion(scope.get(null, null))
}
