package app.parking4

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import retrofit2.Retrofit

class ResolveRetrofitDependency(
    private val koinAware: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Retrofit {
    /**
     * Resolves Retrofit from the component's scope if it has one, otherwise from the root scope.
     */
    override fun invoke(): Retrofit = (koinAware as? KoinScopeComponent)?.scope?.get<Retrofit>(qualifier, parameters)
        ?: koinAware.getKoin().scopeRegistry.rootScope.get<Retrofit>(qualifier, parameters)
}
