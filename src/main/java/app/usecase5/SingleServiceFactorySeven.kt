/*
 * Builds a SingleServiceSeven for Koin, resolving its one uiService argument from the scope by
 * type; parameters are ignored.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SingleServiceFactorySeven :  Function2<Scope, ParametersHolder, SingleServiceSeven>{
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = SingleServiceSeven(
        uiService = scope.get()
    )
}
