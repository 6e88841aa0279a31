/*
 * Resolves a DebtCollector from Koin each time it is invoked, passing along the optional qualifier
 * and parameters unchanged.
 */
package app.dialog4

import app.api6.DebtCollector
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class GetScopedLazyAction(
    private val koinAware: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> DebtCollector {
    override fun invoke(): DebtCollector {
        // A KoinScopeComponent supplies its own scope; any other KoinComponent falls back to the
        // Koin root scope.
        val scope = if (koinAware is KoinScopeComponent) {
            koinAware.scope
        } else {
            koinAware.getKoin().scopeRegistry.rootScope
        }
        return scope.get(DebtCollector::class, qualifier, parameters)
    }
}
