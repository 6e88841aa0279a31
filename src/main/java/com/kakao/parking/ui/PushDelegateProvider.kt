/*
 * Resolves a PushDelegate from the scope owner's Koin scope only when invoked, so the scope must
 * be open by then.
 */
package com.kakao.parking.ui

import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersHolder
import com.kakao.parking.push.PushDelegate

class PushDelegateProvider(private val scopeOwner: KoinScopeComponent,
	private val qualifier: Qualifier?,
	private val parameters: (() -> ParametersHolder)?) : (() -> PushDelegate) {
	override fun invoke(): PushDelegate {
		// A null qualifier picks the unqualified definition, and the parameters lambda passes
		// through unevaluated.
		return scopeOwner.scope.get<PushDelegate>(PushDelegate::class, qualifier, parameters)
	}
}
