/*
 * Looks up a PageViewDelegate lazily from the scope owner's Koin scope when invoked, not when
 * constructed.
 */
package com.kakao.parking.ui

import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersHolder
import com.kakao.parking.util.analytics.PageViewDelegate

class PageViewDelegateProvider(private val scopeOwner: KoinScopeComponent,
	private val qualifier: Qualifier?,
	private val parameters: (() -> ParametersHolder)?) : (() -> PageViewDelegate) {
	override fun invoke(): PageViewDelegate {
		// A null qualifier selects the unqualified definition, and the parameters lambda is handed
		// to the definition unevaluated.
		return scopeOwner.scope.get<PageViewDelegate>(PageViewDelegate::class, qualifier, parameters)
	}
}
