package com.kakao.taxi.ui.home

import android.content.ComponentCallbacks
import bizdata.BizRepository
import dj0.a_2
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder

class KoinDependencyProvider1(
	private val callbacks: ComponentCallbacks,
	private val qualifier: a_2?,
	private val function: (() -> ParametersHolder)?
) : () -> BizRepository {
	/**
	 * Looks up BizRepository in the component's Koin scope at each call. Qualifier and parameters
	 * may be null.
	 */
	override fun invoke(): BizRepository = callbacks.getKoinScope().get(qualifier, function)
}
