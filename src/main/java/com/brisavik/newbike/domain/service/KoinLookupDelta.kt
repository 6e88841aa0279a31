/*
 * Function object that fetches a ListLoader from Koin on demand, choosing the lookup scope on each
 * call so that a component's own scope is preferred over the root scope.
 */
package com.brisavik.newbike.domain.service

import app.api6.ListLoader
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class KoinLookupDelta(
    private val koinAware: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<ListLoader> {
    override fun invoke(): ListLoader {
        val scope = if (koinAware is KoinScopeComponent) {
            koinAware.scope
        } else {
            // This is the root scope of whichever Koin instance the component reports.
            koinAware.getKoin().scopeRegistry.rootScope
        }
        return scope.get(ListLoader::class, qualifier, parameters)
    }
}
