package analytics3

import org.koin.core.qualifier.Qualifier
import analytics2.AnalyticsAdapter
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition

/**
 * Resolves an [AnalyticsAdapter] from the component's own scope if it has one, otherwise from the root scope.
 */
class PlaceholderComposable(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AnalyticsAdapter {

    override fun invoke(): AnalyticsAdapter {
        // A scoped component resolves from its own scope so that scope-bound definitions are
        // found; any other component falls back to the root scope.
        val scope = when (component) {
            is KoinScopeComponent -> component.scope
            else -> component.getKoin().scopeRegistry.rootScope
        }
        return scope.get(AnalyticsAdapter::class, qualifier, parameters)
    }
}
