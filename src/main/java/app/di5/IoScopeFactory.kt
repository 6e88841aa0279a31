/*
 * Builds a new CoroutineScope on the IO dispatcher each time it is invoked; the scope is shared
 * only because CoroutineScopeModule registers this as a single.
 */
package app.di5

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object IoScopeFactory : Function2<Scope, ParametersHolder, CoroutineScope> {
    public override fun invoke(scope: Scope, parameters: ParametersHolder): CoroutineScope {
        return CoroutineScope(Dispatchers.IO)
    }
}
