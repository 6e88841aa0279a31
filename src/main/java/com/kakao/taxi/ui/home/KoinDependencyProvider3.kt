/*
 * Supplies PaymentMethodRepository on demand: each invocation resolves it from the Koin scope
 * bound to the given component, passing the optional qualifier and parameter factory through
 * unchanged.
 */
package com.kakao.taxi.ui.home

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import activecount.PaymentMethodRepository

class KoinDependencyProvider3(
	private val callbacks: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val function: (() -> ParametersHolder)?
) : () -> PaymentMethodRepository {
	override fun invoke(): PaymentMethodRepository = callbacks.getKoinScope().get(qualifier, function)
}
