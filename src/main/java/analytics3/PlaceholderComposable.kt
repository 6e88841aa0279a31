package analytics3

import HG.a_2
import analytics2.AnalyticsAdapter
import koin3.KoinAware
import koin3.ScopedKoinAware
import org.koin.core.parameter.ParametersDefinition

/**
 * Resolves an [AnalyticsAdapter] from the component's own scope if it has one, otherwise from the root scope.
 */
class PlaceholderComposable(
    private val component: KoinAware,
    private val qualifier: a_2?,
    private val parameters: ParametersDefinition?
) : () -> AnalyticsAdapter {

    override fun invoke(): AnalyticsAdapter {
        // A scoped component resolves from its own scope so that scope-bound definitions are
        // found; any other component falls back to the root scope.
        val scope = when (component) {
            is ScopedKoinAware -> component.scope
            else -> component.koin.scopeRegistry.rootScope
        }
        return scope.get(AnalyticsAdapter::class, qualifier, parameters)
    }
}
