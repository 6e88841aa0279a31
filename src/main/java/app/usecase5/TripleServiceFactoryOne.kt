/*
 * Builds a TripleServiceOne for Koin by resolving all three constructor arguments from the scope
 * by their declared types; the passed parameters stay unused.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TripleServiceFactoryOne :  Function2<Scope, ParametersHolder, TripleServiceOne>{
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = TripleServiceOne(
        uiService1 = scope.get(),
        uiService2 = scope.get(),
        uiService3 = scope.get()
    )
}
