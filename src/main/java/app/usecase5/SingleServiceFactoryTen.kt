/*
 * Builds a SingleServiceTen for Koin, resolving its one uiService argument from the scope by type;
 * parameters are ignored.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SingleServiceFactoryTen :  Function2<Scope, ParametersHolder, SingleServiceTen>{
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = SingleServiceTen(
        uiService = scope.get()
    )
}
