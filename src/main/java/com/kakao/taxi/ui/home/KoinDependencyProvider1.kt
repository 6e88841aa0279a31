package com.kakao.taxi.ui.home

import android.content.ComponentCallbacks
import app.biz.convert.BizService
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder

class KoinDependencyProvider1(
	private val callbacks: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val function: (() -> ParametersHolder)?
) : () -> BizService {
	/**
	 * Looks up BizService in the component's Koin scope at each call. Qualifier and parameters
	 * may be null.
	 */
	override fun invoke(): BizService = callbacks.getKoinScope().get(qualifier, function)
}
