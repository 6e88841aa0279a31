/*
 * Resolves a ScopedService from the scope owner's Koin scope only when invoked, so the scope must
 * be open at that point.
 */
package com.kakao.parking.ui

import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersHolder
import com.kakao.parking.service.ScopedService

class ScopedServiceProvider(private val scopeOwner: KoinScopeComponent,
	private val qualifier: Qualifier?,
	private val parameters: (() -> ParametersHolder)?) : (() -> ScopedService) {
	override fun invoke(): ScopedService {
		// A null qualifier picks the unqualified definition, and parameters reach the definition
		// as the lambda given.
		return scopeOwner.scope.get<ScopedService>(ScopedService::class, qualifier, parameters)
	}
}
