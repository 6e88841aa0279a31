/*
 * Resolves a ParkingConnectionManager with the given qualifier and parameters from the component's
 * own scope when it is a KoinScopeComponent, otherwise from Koin's root scope, anew on every
 * invoke.
 */
package app.parking4

import parking3.ParkingConnectionManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ScopedDependencyResolverA(
    private val koinAware: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    ) : () -> Any {
    override fun invoke(): Any =
        (if (koinAware is KoinScopeComponent) koinAware.scope else koinAware.getKoin().scopeRegistry.rootScope).get<ParkingConnectionManager>(
            qualifier,
            parameters
        )
}
