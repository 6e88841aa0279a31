/*
 * Resolves a NotificationPresenter through Koin each time it is called, using the scope that
 * belongs to the given component or, failing that, the Koin root scope.
 */
package com.brisavik.newbike.domain.service

import app.api6.NotificationPresenter
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class KoinLookupBeta(
    private val koinAware: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<NotificationPresenter> {
    override fun invoke(): NotificationPresenter {
        val scope = if (koinAware is KoinScopeComponent) {
            koinAware.scope
        } else {
            koinAware.getKoin().scopeRegistry.rootScope
        }
        // Resolution fails with a Koin error when no definition matches the type and qualifier.
        return scope.get(NotificationPresenter::class, qualifier, parameters)
    }
}
