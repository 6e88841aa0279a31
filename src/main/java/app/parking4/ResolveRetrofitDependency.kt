package app.parking4

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import koin.Qualifier
import retrofit2.x_2

class ResolveRetrofitDependency(
    private val koinAware: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> x_2 {
    /**
     * Resolves x_2 from the component's scope if it has one, otherwise from the root scope.
     */
    override fun invoke(): x_2 = (koinAware as? KoinScopeComponent)?.scope?.get<x_2>(qualifier, parameters)
        ?: koinAware.getKoin().scopeRegistry.rootScope.get<x_2>(qualifier, parameters)
}
