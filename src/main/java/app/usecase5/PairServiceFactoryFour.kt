/*
 * Builds a PairServiceFour for Koin by resolving both constructor arguments from the scope by
 * type; the passed parameters go unused.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PairServiceFactoryFour :  Function2<Scope, ParametersHolder, PairServiceFour>{
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = PairServiceFour(
        uiService1 = scope.get(),
        uiService2 = scope.get()
    )
}
