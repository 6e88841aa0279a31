/*
 * On each call, fetches a PushDelegate from the owner's Koin scope with the given qualifier. The
 * parameters producer is cast to Koin's function type, and whether a new or shared instance comes
 * back depends on the Koin definition.
 */
package com.kakao.parking.ui

import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.Qualifier
import com.kakao.parking.push.PushDelegate

class PushDelegateResolverLambda(
    private val owner: KoinScopeComponent,
    private val qualifier: Qualifier?,
    private val parameters: Function0<*>?
) : () -> PushDelegate {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): PushDelegate {
        return owner.scope.get(PushDelegate::class, qualifier, parameters as Function0<Nothing>?)
    }
}
