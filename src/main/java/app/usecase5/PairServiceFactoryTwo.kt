/*
 * Builds a PairServiceTwo for Koin by resolving both constructor arguments from the scope by type;
 * the passed parameters go unused.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PairServiceFactoryTwo :  Function2<Scope, ParametersHolder, PairServiceTwo>{
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = PairServiceTwo(
        uiService1 = scope.get(),
        uiService2 = scope.get()
    )
}
