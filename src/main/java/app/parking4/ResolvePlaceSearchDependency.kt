/*
 * Callable that looks up the place search base from Koin on every invocation. It uses the
 * component's scope when the component is a scope component and otherwise the root scope.
 */
package app.parking4

import app.place.search.PlaceSearchBase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * 의존성용
 */
class ResolvePlaceSearchDependency(
    private val koinAware: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> PlaceSearchBase {
    override fun invoke(): PlaceSearchBase =
        (koinAware as? KoinScopeComponent)?.scope?.get<PlaceSearchBase>(qualifier, parameters)
            ?: koinAware.getKoin().scopeRegistry.rootScope.get<PlaceSearchBase>(qualifier, parameters)
}
