/*
 * Builds a SingleServiceTwelve for Koin, resolving its one uiService argument from the scope by
 * type; parameters are ignored.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SingleServiceFactoryTwelve :  Function2<Scope, ParametersHolder, SingleServiceTwelve>{
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = SingleServiceTwelve(
        uiService = scope.get()
    )
}
