/*
 * Creates PenaltyCancelHandler, resolving both constructor arguments from the scope by type
 * without qualifiers.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PenaltyCancelHandlerFactory : Function2<Scope, ParametersHolder, PenaltyCancelHandler> {
    override fun invoke(scope: Scope, params: ParametersHolder): PenaltyCancelHandler = PenaltyCancelHandler(scope.get(null, null), scope.get(null, null))
}
