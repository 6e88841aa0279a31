/*
 * Fetches NotificationPresenter from Koin's root scope on each invoke, forwarding the optional
 * qualifier and parameter factory.
 */
package com.kakao.parking.presentation.home

import app.api6.NotificationPresenter
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class NotificationApiResolver(
    private val scopeOwner: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<Any> {
    /**
     * Nothing is resolved until invoke runs, so a missing definition shows up only at that call.
     */
    override fun invoke(): Any = scopeOwner.getKoin().scopeRegistry.rootScope.get(
        clazz = NotificationPresenter::class,
        qualifier = qualifier,
        parameters = parameters
    )
}
