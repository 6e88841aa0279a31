package com.brisavik.newbike.presentation.pass.purchase

import koincomponent.KoinComponent
import koincomponent.KoinScopeComponent
import koinparameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import viewmodel.ViewModelFactory

/**
 * Defers the Koin lookup until invoked. qualifier and parameters are passed through unchanged, and
 * null means none.
 */
class PurchasePassDetailViewModelFactoryProvider(
    private val koinAware: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModelFactory {
    override fun invoke(): ViewModelFactory {
        // Resolves from the component's own scope when it has one, else from the root scope
        val scope = (koinAware as? KoinScopeComponent)?.scope
            ?: koinAware.getKoin().scopeRegistry.rootScope
        return scope.get<ViewModelFactory>(qualifier = qualifier, parameters = parameters)
    }
}
