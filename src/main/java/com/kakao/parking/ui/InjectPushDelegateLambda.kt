/*
 * Looks up a PushDelegate in the owner's Koin scope on every invocation, forwarding the optional
 * qualifier and parameter producer to select and build the matching definition.
 */
package com.kakao.parking.ui

import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersHolder
import com.kakao.parking.push.PushDelegate

class InjectPushDelegateLambda(
    private val scopeOwner: KoinScopeComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PushDelegate {
    override fun invoke(): PushDelegate {
        val koinScope = scopeOwner.scope
        val kClass = PushDelegate::class
        return koinScope.get(kClass, qualifier, parameters)
    }
}
