package com.brisavik.newbike.domain.service

import app.api6.NotificationPresenter
import org.koin.core.qualifier.Qualifier
import koin3.KoinAware
import koin3.ScopedKoinAware

/**
 * Resolves NotificationPresenter the same way as KoinLookupBeta: component scope first, otherwise
 * the root scope.
 */
class KoinLookupGamma(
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
