package com.kakao.taxi.ui.home

import android.content.ComponentCallbacks
import dj0.a_2
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import payment.PointRepository

class KoinDependencyProvider2(
	private val callbacks: ComponentCallbacks,
	private val qualifier: a_2?,
	private val function: (() -> ParametersHolder)?
) : () -> PointRepository {
	/**
	 * Looks up PointRepository in the component's Koin scope at each call. Qualifier and
	 * parameters may be null.
	 */
	override fun invoke(): PointRepository = callbacks.getKoinScope().get(qualifier, function)
}
