/*
 * Builds a SingleServiceTwo for Koin, resolving its one uiService argument from the scope by type;
 * parameters are ignored.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SingleServiceFactoryTwo :  Function2<Scope, ParametersHolder, SingleServiceTwo>{
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = SingleServiceTwo(
        uiService = scope.get()
    )
}
