/*
 * Builds a SingleServiceFifteen for Koin, resolving its one uiService argument from the scope by
 * type; parameters are ignored.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SingleServiceFactoryFifteen :  Function2<Scope, ParametersHolder, SingleServiceFifteen>{
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = SingleServiceFifteen(
        uiService = scope.get()
    )
}
