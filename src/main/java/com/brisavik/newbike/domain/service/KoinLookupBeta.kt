package com.brisavik.newbike.domain.service

import app.api6.NotificationPresenter
import org.koin.core.qualifier.Qualifier
import koin3.KoinAware
import koin3.ScopedKoinAware

/**
 * Resolves NotificationPresenter from the component's own scope when it has one, otherwise from
 * the root scope.
 */
class KoinLookupBeta(
    private val koinAware: KoinAware,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any)?,
) : Function0<NotificationPresenter> {
    override fun invoke(): NotificationPresenter {
        val scope = if (koinAware is ScopedKoinAware) {
            koinAware.scope
        } else {
            koinAware.koin.scopeRegistry.rootScope
        }
        return scope.get(NotificationPresenter::class, qualifier, parameters)
    }
}
